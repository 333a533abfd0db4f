package app.bible.repository

import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks up a single highlight by verse id and color key.
 */
class VerseHighlightLoader(
    private val repository: BibleUserDataRepositoryV2,
    private val verseId: Long,
    private val colorKey: String,
    private val onResult: (VerseHighlightV2?) -> Unit
) {
    suspend fun load() {
        val db = BibleDataBase.getInstance(repository.context)

        val result = withContext(Dispatchers.Default) {
            repository.findHighlight(
                verseID = verseId,
                note = colorKey,
                bibleDB = db
            )
        }
        // Runs back in the caller's context once withContext returns; result may be null, as the
        // callback type allows.
        onResult(result)
    }
}
