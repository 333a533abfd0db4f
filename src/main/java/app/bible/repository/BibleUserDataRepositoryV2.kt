package app.bible.repository

import android.content.Context
import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase
import com.belnorex.bible.verses.biblegateway.bibledata.models.TopicalBible
import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every method follows the same shape: get a database from the stored context, run one database
 * helper on Dispatchers.Default, then report that helper's Boolean to the callback.
 */
class BibleUserDataRepositoryV2(val context: Context) {
    // The name the later methods use for the same context.
    val mContext: Context get() = context


    suspend fun removeVerseHighlight(userId: String, color: Long, callback: (Boolean) -> (Unit)) {
        var bibleDB = BibleDataBase.getInstance(context)
        // Database work runs on the Default pool; the coroutine resumes on the caller's dispatcher
        // when it finishes.
        val result = withContext(Dispatchers.Default) {
            saveHighlight(userId, color, bibleDB)
        }
       // The callback runs after withContext returns, on the caller's dispatcher, exactly once. If
       // the helper throws, the callback is skipped and the exception reaches the caller.
       callback (result)
    }

    suspend fun saveVerseHighlights(list: List<VerseHighlightV2>, callback: (Boolean) -> (Unit)) {
        var bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            saveHighlightList(list, bibleDB)
        }
         callback (result)
    }

    suspend fun removeVerseNote(verseID: String, color: Long, callback: (Boolean) -> (Unit)) {
        var bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            saveNote(verseID, color, bibleDB)
        }
       callback(result)
    }

    suspend fun saveVerseBookmarks(list: List<VerseBookmarkV2>, callback: (Boolean) -> (Unit)) {
        var bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            saveBookmarkList(list, bibleDB)
        }
        callback(result)
    }

    suspend fun updateSyncBookmarksDel(id: String, color: Long, callback: (Boolean) -> (Unit)) {
        var bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            deleteVerseBookmark(bibleDB, id, color)
        }
       callback(result)
    }

    suspend fun perDelNotes(
        notes: List<VerseNoteV2>,
        callback: (Boolean) -> (Unit)
    ) {
        var bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            bibleDB?.verseNoteDao?.deleteAll(notes)
            true
        }
       callback(result)

    }



    fun saveBookmarksAsync(
        bookmarks: List<VerseBookmarkV2>,
        callback: Function1<Boolean, Unit>,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        // getDatabase runs on the main thread here. Only the DAO call inside withContext is moved
        // off it.
        val bibliDB = BibleDataBase.getDatabase(mContext)
        val result = withContext(Dispatchers.Default) {
            saveBookmarkList(bookmarks, bibliDB)
        }
        // The callback is skipped if the Job is cancelled or the DAO call throws. An exception
        // goes to GlobalScope's uncaught handler instead of reaching the callback.
        callback(result)
    }

    fun saveBookmarkList(bookmarkV2s: List<VerseBookmarkV2>?, bibleDB: BibleDataBase?): Boolean {
        // A null list is handed to the DAO unchanged, so what happens on null depends on
        // insertBookmarks.
        bibleDB?.verseBookmarkDaoV2?.insertBookmarks(bookmarkV2s)
        // Always true, because a null database or DAO makes the call a no-op and a DAO failure
        // throws rather than returning false. Every Boolean helper in this class follows the same
        // rule.
        return true
    }

    fun removeHighlight(
        verseNum: String,
        verseNumber: Long,
        callback: (Boolean) -> Unit,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibliDB = BibleDataBase.getDatabase(mContext)
        val result = withContext(Dispatchers.Default) {
            // Delegates to saveHighlight, which calls markHighlightDeleted with verseNum and
            // verseNumber.
            saveHighlight(verseNum, verseNumber, bibliDB)
        }
        callback(result)
    }

    fun saveHighlights(
        bibleDB: BibleDataBase?,
        highlightV2s: List<VerseHighlightV2>?
    ): Boolean {
        // Unlike most helpers, a null list skips the DAO call entirely. A non-null list is passed
        // to verseHighlightDaoV2.updateAll.
        highlightV2s?.let {
            bibleDB?.verseHighlightDaoV2?.updateAll(highlightV2s)
        }
        return true
    }

    fun saveNotes(
        bibleDB: BibleDataBase?,
        notesV2: List<VerseNoteV2>?,
    ): Boolean {
        // A null list skips the call. Otherwise the notes are passed to
        // verseNoteDao.insertAll.
        notesV2?.let {
            bibleDB?.verseNoteDao?.insertAll(notesV2)
        }
        return true
    }

    fun removeNote(
        verseNum: String,
        verseNumber: Long,
        callback: (Boolean) -> Unit
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibliDB = BibleDataBase.getDatabase(mContext)
        val result = withContext(Dispatchers.Default) {
            // Delegates to saveNote, which calls verseNoteDao.markDeletedByVerse.
            saveNote(verseNum, verseNumber, bibliDB)
        }
        callback(result)
    }


    fun updateSyncBookmarks(
        callback: (Boolean) -> Unit,
        bookmarks: List<VerseBookmarkV2>?,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibliDB = BibleDataBase.getDatabase(mContext)
        val result = withContext(Dispatchers.Default) {
            saveBookmarks(bibliDB, bookmarks)
        }
        callback(result)

    }

    fun deleteBookmarksAsync(
        callback: Function1<Boolean, Unit>,
        verseBookmarkV2: List<VerseBookmarkV2>,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibliDB = BibleDataBase.getDatabase(mContext)
        val result = withContext(Dispatchers.Default) {
            // deleteBookmarkRows passes the list to verseBookmarkDaoV2.deleteBookmarks.
            deleteBookmarkRows(bibliDB, verseBookmarkV2)
        }
        callback(result)
    }

    fun deleteHighlightsAsync(
        callback: Function1<Boolean, Unit>,
        verseHighlightV2: List<VerseHighlightV2>,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibliDB = BibleDataBase.getDatabase(mContext)
        val result = withContext(Dispatchers.Default) {
            // deleteHighlightRows passes the list to verseHighlightDaoV2.deleteAll.
            deleteHighlightRows(bibliDB, verseHighlightV2)
        }
        callback(result)
    }

    fun deleteNotesAsync(
        callback: Function1<Boolean, Unit>,
        verseNotesV2: List<VerseNoteV2>,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibliDB = BibleDataBase.getDatabase(mContext)
        val result = withContext(Dispatchers.Default) {
            // deleteNoteRows passes the list to verseNoteDao.deleteAll.
            deleteNoteRows(bibliDB, verseNotesV2)
        }
        callback(result)
    }

    fun removeBookmark(
        verseNum: String,
        verseNumber: Long,
        callback: (Boolean) -> Unit,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibliDB = BibleDataBase.getDatabase(mContext)
        val result = withContext(Dispatchers.Default) {
            // Delegates to saveBookmark, which calls verseBookmarkDaoV2.markBookmarkDeleted.
            saveBookmark(verseNum, verseNumber, bibliDB)
        }
        callback(result)
    }

    fun saveBookmarks(
        bibleDB: BibleDataBase?,
        it: List<VerseBookmarkV2>?
    ): Boolean {
        bibleDB?.verseBookmarkDaoV2?.updateBookmarks(it)
        return true
    }

    fun loadBookmarksSyncDeleteStatus(callback: (List<VerseBookmarkV2>?) -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            val bibliDB = BibleDataBase.getDatabase(mContext)
            val bookmarks = withContext(Dispatchers.Default) {
                // Reads come from getDeletedBookmarks via loadDirtyBookmarks.
                loadDirtyBookmarks(bibliDB)
            }
            callback(bookmarks)
        }



    fun saveHighlightList(
        highlightV2s: List<VerseHighlightV2>?,
        bibleDB: BibleDataBase?,
    ): Boolean {
        bibleDB?.verseHighlightDaoV2?.insertAll(highlightV2s)
        return true
    }

    fun loadBookmarksForVerse(
        bookID: Long,
        bibleDB: BibleDataBase?,
    ): List<VerseBookmarkV2>? {
        return bibleDB?.verseBookmarkDaoV2?.getBookmarksByChapter(
            bookID
        )
    }

    fun loadNotesForVerse(
       chapterId: Long,
        bibleDB: BibleDataBase?,
    ): List<VerseNoteV2>? {
        return bibleDB?.verseNoteDao?.getNotesByChapter(
            chapterId
        )
    }

    fun loadHighlightsForVerse(
        verseID: Long,
        bibleDB: BibleDataBase?,
    ): List<VerseHighlightV2>? {
        return bibleDB?.verseHighlightDaoV2?.getByChapter(verseID)
    }

    /**
     * This does not switch dispatcher, so the insert runs on whatever context the caller suspends
     * in.
     */
    suspend fun insertTopicOfBible(
        bibleDB: BibleDataBase?,
       topicalBible : List<TopicalBible>?,
    ){
        bibleDB?.topicalBibleDao?.insertTopics(
            topicalBible
        )
    }

    /**
     * The database is also resolved on the caller's context, not on Dispatchers.Default.
     */
    suspend fun insertTopicOfBible(topicsList : List<TopicalBible>?) {
        insertTopicOfBible(BibleDataBase.getDatabase(
            mContext
        ),topicsList)
    }


    fun deleteHighlightRows(
        bibleDB: BibleDataBase?,
        highlightV2s: List<VerseHighlightV2>?,
    ): Boolean {
        bibleDB?.verseHighlightDaoV2?.deleteAll(highlightV2s)
        return true
    }

    fun deleteNoteRows(
        bibleDB: BibleDataBase?,
        notesV2: List<VerseNoteV2>?,
    ): Boolean {
        bibleDB?.verseNoteDao?.deleteAll(notesV2)
        return true
    }

    fun deleteBookmarkRows(
        bibleDB: BibleDataBase?,
        bookmarks: List<VerseBookmarkV2>?,
    ): Boolean {
        bibleDB?.verseBookmarkDaoV2?.deleteBookmarks(bookmarks)
        return true
    }

    fun loadHighlightsSyncDeleteStatus(callback: (List<VerseHighlightV2>?) -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            val bibliDB = BibleDataBase.getDatabase(mContext)
            val highlights = withContext(Dispatchers.Default) {
                // Reads come from verseHighlightDaoV2.getDeleted via loadDeletedHighlights.
                loadDeletedHighlights(bibliDB)
            }
            callback(highlights)
        }

    fun updateSyncHighlights(
        callback: (Boolean) -> Unit,
        highlightV2s: List<VerseHighlightV2>?,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibliDB = BibleDataBase.getDatabase(mContext)
        val result = withContext(Dispatchers.Default) {
            saveHighlights(bibliDB, highlightV2s)
        }
        callback(result)
    }

    fun saveNotesAsync(
        callback: Function1<Boolean, Unit>,
        notesV2s: List<VerseNoteV2>?,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibliDB = BibleDataBase.getDatabase(mContext)
        val result = withContext(Dispatchers.Default) {
            saveNotes(bibliDB, notesV2s)
        }
        callback(result)

    }

    fun loadDirtyBookmarks(bibliDB: BibleDataBase?): List<VerseBookmarkV2>? =
        bibliDB?.verseBookmarkDaoV2?.getDeletedBookmarks()

    /**
     * This reads verseHighlightDaoV2.getUnsynced.
     */
    fun loadUnsyncedHighlights(bibliDB: BibleDataBase?): List<VerseHighlightV2>? =
        bibliDB?.verseHighlightDaoV2?.getUnsynced()

    private fun loadDirtyNotes(bibliDB: BibleDataBase?): List<VerseNoteV2>? =
        bibliDB?.verseNoteDao?.getAllNotes()

    fun findHighlight(
        verseID: Long,
        note: String,
        bibleDB: BibleDataBase?,
    ): VerseHighlightV2? =
        bibleDB?.verseHighlightDaoV2?.getHighlight(note, verseID)


    private fun loadAllNotes(bibliDB: BibleDataBase?): List<VerseNoteV2>? =
        bibliDB?.verseNoteDao?.getUnsyncedNotes()

    /**
     * Falls back to an empty list, so loadSavedColors always hands its callback a non-null list.
     */
    private fun loadAllColors(bibliDB: BibleDataBase?): List<ColorHighlight> =
        bibliDB?.highlightDao?.getAllHighlights() ?: emptyList()

    private fun loadAllHighlights(bibliDB: BibleDataBase?): List<VerseHighlightV2>? =
        bibliDB?.verseHighlightDaoV2?.getAll()

    /**
     * This reads getUnsyncedBookmarks: rows whose sync_status is 'not_sync'.
     */
    fun loadUnsyncedBookmarks(bibliDB: BibleDataBase?): List<VerseBookmarkV2>? =
        bibliDB?.verseBookmarkDaoV2?.getUnsyncedBookmarks()


    private fun insertNoteRow(verseNote: VerseNoteV2?, bibliDB: BibleDataBase?): Long? =
        bibliDB?.verseNoteDao?.insert(
            verseNote
        )

    fun loadAllVerseNotes(callback: (List<VerseNoteV2>?) -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            val bibliDB = BibleDataBase.getDatabase(mContext)
            val notes = withContext(Dispatchers.Default) {
                loadDirtyNotes(bibliDB)
            }
            callback(notes)
        }

    fun saveBookmark(
        note: String,
        verseNumber: Long,
        bibleDB: BibleDataBase?,
    ): Boolean {
        bibleDB?.verseBookmarkDaoV2?.markBookmarkDeleted(note, verseNumber)
        return true
    }

    fun updateSyncNotes(
        callback: (Boolean) -> Unit,
        bookmarks: List<VerseNoteV2>?,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibliDB = BibleDataBase.getDatabase(mContext)
        val result = withContext(Dispatchers.Default) {
            saveNoteRows(bibliDB, bookmarks)
        }
        callback(result)

    }

    private fun saveNoteRows(
        bibleDB: BibleDataBase?,
        notesV2: List<VerseNoteV2>?,
    ): Boolean {
        bibleDB?.verseNoteDao?.updateAll(notesV2)
        return true
    }

    fun loadDeletedHighlights(bibliDB: BibleDataBase?): List<VerseHighlightV2>? =
        bibliDB?.verseHighlightDaoV2?.getDeleted()

    private fun loadDeletedNotes(bibliDB: BibleDataBase?): List<VerseNoteV2>? =
        bibliDB?.verseNoteDao?.getDeletedNotes()

    fun loadVerseHighlight(
        verseID: Long,
        verseNum: String,
        callback: (VerseHighlightV2?) -> Unit,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibliDB = BibleDataBase.getDatabase(mContext)
        val highlight = withContext(Dispatchers.Default) {
            // verseNum is passed as the note argument, so getHighlight receives it before verseID.
            findHighlight(verseID, verseNum, bibliDB)
        }
        callback(highlight)

    }

     fun loadVerseBookmarks(callback: (List<VerseBookmarkV2>?) -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            val bibliDB = BibleDataBase.getDatabase(mContext)
            val bookmarks = withContext(Dispatchers.Default) {
                loadFilteredBookmarks(bibliDB)
            }
            callback(bookmarks)
        }

    private fun loadFilteredBookmarks(bibliDB: BibleDataBase?): List<VerseBookmarkV2>? =
        bibliDB?.verseBookmarkDaoV2?.getAllBookmarks()

    fun saveHighlight(
        note: String,
        verseNumber: Long,
        bibleDB: BibleDataBase?,
    ): Boolean {
        bibleDB?.verseHighlightDaoV2?.markHighlightDeleted(note, verseNumber)
        return true
    }

    fun loadSavedColors(callback: (List<ColorHighlight>) -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            val bibliDB = BibleDataBase.getDatabase(mContext)
            val notes = withContext(Dispatchers.Default) {
                loadAllColors(bibliDB)
            }
            callback(notes)
        }


    fun loadVerseHighlights(callback: (List<VerseHighlightV2>?) -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            val bibliDB = BibleDataBase.getDatabase(mContext)
            val highlights = withContext(Dispatchers.Default) {
                // Reads come from verseHighlightDaoV2.getAll.
                loadAllHighlights(bibliDB)
            }
            callback(highlights)
        }

    fun loadNotesSyncDeleteStatus(callback: (List<VerseNoteV2>?) -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            val bibliDB = BibleDataBase.getDatabase(mContext)
            val notes = withContext(Dispatchers.Default) {
                // Reads come from verseNoteDao.getDeletedNotes.
                loadDeletedNotes(bibliDB)
            }
            callback(notes)
        }

    fun saveHighlightsAsync(
        highlights: List<VerseHighlightV2>,
        callback: Function1<Boolean, Unit>,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibliDB = BibleDataBase.getDatabase(mContext)
        val result = withContext(Dispatchers.Default) {
            saveHighlightList(highlights, bibliDB)
        }
        callback(result)
    }

    /**
     * The three reads are separate and run one after another, so a write between them can leave
     * the lists out of step. Notes come from loadAllNotes, which calls getUnsyncedNotes.
     */
    fun loadAllUnsync(callback: (List<VerseBookmarkV2>?, List<VerseHighlightV2>?, List<VerseNoteV2>?) -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            val bibliDB = BibleDataBase.getDatabase(mContext)
            val bookmarks = withContext(Dispatchers.Default) {
                loadUnsyncedBookmarks(bibliDB)
            }
            val highlights = withContext(Dispatchers.Default) {
                loadUnsyncedHighlights(bibliDB)
            }
            val notes = withContext(Dispatchers.Default) {
                loadAllNotes(bibliDB)
            }
            callback(bookmarks, highlights, notes)
        }


    fun updateVerseBookmarkSyncDelete(
        callback: (Boolean) -> Unit,
        verseNum: String,
        verseNumber: Long,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibliDB = BibleDataBase.getDatabase(mContext)
        val result = withContext(Dispatchers.Default) {
            // deleteVerseBookmark calls deleteBookmarkByVerse with verseNum and verseNumber.
            deleteVerseBookmark(bibliDB, verseNum, verseNumber)
        }
        callback(result)
    }

    fun deleteVerseBookmark(
        bibliDB: BibleDataBase?,
        verseNum: String,
        bookmarkId: Long,
    ): Boolean {
        bibliDB?.verseBookmarkDaoV2?.deleteBookmarkByVerse(verseNum, bookmarkId)
        return true
    }

    fun saveNote(
        note: String,
        verseNumber: Long,
        bibleDB: BibleDataBase?,
    ): Boolean {
        bibleDB?.verseNoteDao?.markDeletedByVerse(note, verseNumber)
        return true
    }

    fun updateVerseNote(
        note: VerseNoteV2,
        callback: (Long?) -> Unit,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibliDB = BibleDataBase.getDatabase(mContext)
        val noteId = withContext(Dispatchers.Default) {
            insertNoteRow(note, bibliDB)
        }
        // Receives the id returned by insert, or null when the database or DAO is missing.
        callback(noteId)
    }

    fun loadChapterUserData(
       chapterId: Long,
        callback: (
            List<VerseHighlightV2>?,
            List<VerseBookmarkV2>?,
            List<VerseNoteV2>?
        ) -> Unit
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        // The same chapterId reaches all three loaders. For example, 5 becomes getByChapter(5),
        // getBookmarksByChapter(5) and getNotesByChapter(5).
        val bibliDB = BibleDataBase.getDatabase(mContext)
        val highlights = withContext(Dispatchers.Default) {
            loadHighlightsForVerse(chapterId, bibliDB)
        }
        val bookmarks = withContext(Dispatchers.Default) {
            loadBookmarksForVerse(chapterId, bibliDB)
        }
        val notes = withContext(Dispatchers.Default) {
            loadNotesForVerse(chapterId, bibliDB)
        }
        callback(highlights, bookmarks, notes)

    }

    /*
     * Each method below starts its own coroutine on the main dispatcher, runs the database work on
     * Dispatchers.Default, and hands the result to callBack on the main thread, so callers may update
     * UI inside the callback.
     */

    fun updateSyncStateNotes(verseIds: List<String>,callBack: (Boolean?) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val db = BibleDataBase.getDatabase(context)
            val saved = withContext(Dispatchers.Default) {
                app.bible.repository.UpdateSyncNotesStatus(verseIds)
            }
            callBack(saved)
        }
    }

    fun updateSyncStateBookmarks(verseIds: List<String>,callBack: (Boolean?) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val db = BibleDataBase.getDatabase(context)
            val saved = withContext(Dispatchers.Default) {
                app.bible.repository.UpdateSyncBookmarksStatus(verseIds)
            }
            callBack(saved)
        }
    }

    /**
     * verseIds may be omitted and stays null.
     */
    fun updateSyncBookmarksDel(verseIds: String? =null, type: Long, callBack: (Boolean?) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val db = BibleDataBase.getDatabase(context)
            val saved = withContext(Dispatchers.Default) {
                app.bible.repository.UpdateSyncBookmarksDelUpdateSyncStatus(verseIds, type)
            }
            callBack(saved)
        }
    }

    fun updateSyncStateHigh(verseIds: List<String>,callBack: (Boolean?) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val db = BibleDataBase.getDatabase(context)
            val saved = withContext(Dispatchers.Default) {
                app.bible.repository.UpdateSyncHighlightsStatus(verseIds)
            }
            callBack(saved)
        }
    }
}
