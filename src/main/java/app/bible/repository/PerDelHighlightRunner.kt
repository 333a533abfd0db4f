package app.bible.repository

import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the highlights list through deleteHighlightRows in one call. onResult is skipped if
 * deleting throws; otherwise it gets the Boolean result.
 */
class PerDelHighlightRunner(
    private val repository: BibleUserDataRepositoryV2,
    private val highlights: List<VerseHighlightV2>,
    private val onResult: (Boolean) -> Unit
) {
    suspend fun run() {
        val db = BibleDataBase.getInstance(repository.context)

        val result = withContext(Dispatchers.Default) {
            repository.deleteHighlightRows(
                bibleDB = db,
                highlightV2s = highlights
            )
        }

        onResult(result)
    }
}
