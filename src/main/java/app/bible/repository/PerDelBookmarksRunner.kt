package app.bible.repository

import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Passes the whole bookmarks list to deleteBookmarkRows in one call; onResult gets its Boolean
 * result in the caller's context.
 */
class PerDelBookmarksRunner(
    private val repository: BibleUserDataRepositoryV2,
    private val bookmarks: List<*>,
    private val onResult: (Boolean) -> Unit
) {
    suspend fun run() {
        val db = BibleDataBase.getInstance(repository.context)

        val result = withContext(Dispatchers.Default) {
            repository.deleteBookmarkRows(
                bibleDB = db,
                bookmarks = bookmarks.filterIsInstance<VerseBookmarkV2>()
            )
        }

        onResult(result)
    }
}
