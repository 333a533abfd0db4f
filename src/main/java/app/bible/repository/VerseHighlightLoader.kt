/*
 * Fetches one chapter-and-verse highlight on Dispatchers.Default, then hands the possibly null
 * result to onResult in the caller's coroutine context.
 */
package app.bible.repository

import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks up a single highlight by chapter id and verse number.
 */
class VerseHighlightLoader(
    private val repository: BibleUserDataRepositoryV2,
    private val chapterId: Long,
    private val verseNum: String,
    private val onResult: (VerseHighlightV2?) -> Unit
) {
    suspend fun load() {
        val db = BibleDataBase.getInstance(repository.context)

        val result = withContext(Dispatchers.Default) {
            repository.findHighlight(
                chapterId = chapterId,
                verseNum = verseNum,
                bibleDB = db
            )
        }
        // Runs only after findHighlight returns; if it throws, onResult is skipped and the
        // exception reaches load's caller.
        onResult(result)
    }
}
