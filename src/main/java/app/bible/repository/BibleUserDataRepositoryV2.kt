package app.bible.repository

import android.content.Context
import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every method follows the same shape: get a database from the stored context, run one database
 * helper on Dispatchers.Default, then report that helper's Boolean to the callback.
 */
class BibleUserDataRepositoryV2(val context: Context) {

    suspend fun removeVerseHighlight(userId: String, color: Long, callback: (Boolean) -> (Unit)) {
        var bibleDB = BibleDataBase.create(context)
        // Database work runs on the Default pool; the coroutine resumes on the caller's dispatcher
        // when it finishes.
        val result = withContext(Dispatchers.Default) {
            removeHighlightFromDb(userId, color, bibleDB)
        }
       // The callback runs after withContext returns, on the caller's dispatcher, exactly once. If
       // the helper throws, the callback is skipped and the exception reaches the caller.
       callback (result)
    }

    suspend fun saveVerseHighlights(list: List<Verse>, callback: (Boolean) -> (Unit)) {
        var bibleDB = BibleDataBase.create(context)
        val result = withContext(Dispatchers.Default) {
            saveHighlightsToDb(list, bibleDB)
        }
         callback (result)
    }

    suspend fun removeVerseNote(verseID: String, color: Long, callback: (Boolean) -> (Unit)) {
        var bibleDB = BibleDataBase.create(context)
        val result = withContext(Dispatchers.Default) {
            removeNoteFromDb(verseID, color, bibleDB)
        }
       callback(result)
    }

    suspend fun removeBookmark(
        verseID: String,
        bookmarkColor: Long,
        callback: (Boolean) -> (Unit)
    ) {
        var bibleDB = BibleDataBase.create(context)
        val result = withContext(Dispatchers.Default) {
            removeBookmarkFromDb(verseID, bookmarkColor, bibleDB)
        }
       callback(result)
    }

    suspend fun saveVerseBookmarks(list: List<BookmarkedVerse>, callback: (Boolean) -> (Unit)) {
        var bibleDB = BibleDataBase.create(context)
        val result = withContext(Dispatchers.Default) {
            saveBookmarksToDb(list, bibleDB)
        }
        callback(result)
    }

    suspend fun updateSyncBookmarksDel(id: String, color: Long, callback: (Boolean) -> (Unit)) {
        var bibleDB = BibleDataBase.create(context)
        val result = withContext(Dispatchers.Default) {
            updateBookmarkDelSyncStatus(bibleDB, id, color)
        }
       callback(result)
    }

    suspend fun perDelNotes(
        notes: List<NotedVerse>,
        callback: (Boolean) -> (Unit)
    ) {
        var bibleDB = BibleDataBase.create(context)
        val result = withContext(Dispatchers.Default) {
            updateNotesDelSyncStatus(bibleDB, notes)
        }
       callback(result)

    }

}
