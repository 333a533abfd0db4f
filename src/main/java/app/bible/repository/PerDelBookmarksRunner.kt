package app.bible.repository

import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Passes the whole bookmarks list to replaceBookmarks in one call; onResult gets its Boolean
 * result in the caller's context.
 */
class PerDelBookmarksRunner(
    private val repository: BibleUserDataRepositoryV2,
    private val bookmarks: List<*>,
    private val onResult: (Boolean) -> Unit
) {
    suspend fun run() {
        val db = BibleDataBase.getInstance(repository.context)

        val result = withContext(Dispatchers.a()) {
            repository.replaceBookmarks(
                database = db,
                bookmarks = bookmarks
            )
        }

        onResult(result)
    }
}
