/*
 * Stores and reads a user's verse highlights, bookmarks, notes, highlight colours and topical
 * entries through the DAOs of BibleDataBase for UI callers. Public entry points come in three
 * shapes. Suspend functions run a helper under Dispatchers.Default and then call the callback in
 * the caller's own context. GlobalScope launchers run on Dispatchers.Main, return their Job and
 * deliver the result on the main thread. CoroutineScope(Dispatchers.Main) launchers return
 * nothing. Each entry point fetches the database with BibleDataBase.getInstance(context) and
 * passes it to a plain helper that makes one DAO call through safe calls, so a null database or
 * DAO skips the call: write helpers then still return true and read helpers return null.
 */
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
 * Holds no state besides context. No field keeps the database, so each call fetches it again, and
 * concurrent launches share nothing through this object.
 */
class BibleUserDataRepositoryV2(val context: Context) {

    /**
     * Suspends the caller until markHighlightDeleted returns. The callback then runs on whatever
     * dispatcher the caller was using, not necessarily main. Because the helper returns true after
     * its safe call, the callback gets true even when the database or DAO reference is null.
     */
    suspend fun removeVerseHighlight(verseNum: String, chapterId: Long, callback: (Boolean) -> (Unit)) {
        var bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            markHighlightDeleted(verseNum, chapterId, bibleDB)
        }
       callback (result)
    }

    /**
     * Suspend counterpart of saveHighlightsAsync, going through the same saveHighlightList helper.
     * An empty list is passed to insertAll unchanged, and the callback receives true once that
     * call returns.
     */
    suspend fun saveVerseHighlights(list: List<VerseHighlightV2>, callback: (Boolean) -> (Unit)) {
        var bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            saveHighlightList(list, bibleDB)
        }
         callback (result)
    }

    /**
     * Suspend counterpart of removeNote. Both reach markNoteDeleted, so they affect the notes
     * table in the same way and differ only in where the callback runs.
     */
    suspend fun removeVerseNote(verseNum: String, chapterId: Long, callback: (Boolean) -> (Unit)) {
        var bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            markNoteDeleted(verseNum, chapterId, bibleDB)
        }
       callback(result)
    }

    /**
     * Suspend counterpart of saveBookmarksAsync. Both share saveBookmarkList, so a change to that
     * helper's return value reaches both callbacks.
     */
    suspend fun saveVerseBookmarks(list: List<VerseBookmarkV2>, callback: (Boolean) -> (Unit)) {
        var bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            saveBookmarkList(list, bibleDB)
        }
        callback(result)
    }

    /**
     * Goes through deleteVerseBookmark, which calls deleteBookmarkByVerse, whereas removeBookmark
     * calls markBookmarkDeleted. The non-suspend overload further down takes a nullable verseNum
     * and a (Boolean?) callback, and it routes to markBookmarkDeletedForSync instead.
     */
    suspend fun updateSyncBookmarksDel(verseNum: String, chapterId: Long, callback: (Boolean) -> (Unit)) {
        var bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            deleteVerseBookmark(bibleDB, verseNum, chapterId)
        }
       callback(result)
    }

    /**
     * Calls verseNoteDao.deleteAll inline rather than through deleteNoteRows, with the same
     * effect. The block yields true after the safe call, so a null database or DAO skips the
     * delete but still reports true.
     */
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



    /**
     * Returns the launched Job. Cancelling it while the Default block is running does not
     * interrupt the blocking insert, but withContext then throws on return, so the callback is
     * never invoked.
     */
    fun saveBookmarksAsync(
        bookmarks: List<VerseBookmarkV2>,
        callback: Function1<Boolean, Unit>,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        // getInstance runs on the main thread here. Only the DAO call inside withContext is moved
        // off it.
        val bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            saveBookmarkList(bookmarks, bibleDB)
        }
        callback(result)
    }

    /**
     * Passes a nullable list straight to insertBookmarks, whereas saveNotes skips a null list. The
     * true result only means the safe call chain completed without throwing.
     */
    fun saveBookmarkList(bookmarkV2s: List<VerseBookmarkV2>?, bibleDB: BibleDataBase?): Boolean {
        bibleDB?.verseBookmarkDaoV2?.insertBookmarks(bookmarkV2s)
        return true
    }

    /**
     * Main-thread-callback counterpart of the suspend removeVerseHighlight. Both call
     * markHighlightDeleted with the same verseNum and chapterId.
     */
    fun removeHighlight(
        verseNum: String,
        chapterId: Long,
        callback: (Boolean) -> Unit,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            // Delegates to markHighlightDeleted, which calls the DAO's markHighlightDeleted with
            // verseNum and chapterId.
            markHighlightDeleted(verseNum, chapterId, bibleDB)
        }
        callback(result)
    }

    /**
     * Called from updateSyncHighlights, whose callback therefore receives true for a null list as
     * well as a non-null one.
     */
    fun updateHighlightRows(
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

    /**
     * Launcher version of removeVerseNote. The callback runs on the main thread, and the returned
     * Job lets the caller cancel delivery.
     */
    fun removeNote(
        verseNum: String,
        chapterId: Long,
        callback: (Boolean) -> Unit
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            // Delegates to markNoteDeleted, which calls verseNoteDao.markDeletedByVerse.
            markNoteDeleted(verseNum, chapterId, bibleDB)
        }
        callback(result)
    }


    /**
     * Takes the callback first and the list second, like the other updateSync and delete
     * launchers. saveBookmarksAsync and saveHighlightsAsync take the list first, so positional
     * callers must match each order.
     */
    fun updateSyncBookmarks(
        callback: (Boolean) -> Unit,
        bookmarks: List<VerseBookmarkV2>?,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            updateBookmarkRows(bibleDB, bookmarks)
        }
        callback(result)

    }

    /**
     * Deletes the given row objects through deleteBookmarkRows. updateVerseBookmarkSyncDelete
     * instead deletes by the verse and chapter key.
     */
    fun deleteBookmarksAsync(
        callback: Function1<Boolean, Unit>,
        verseBookmarkV2: List<VerseBookmarkV2>,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            // deleteBookmarkRows passes the list to verseBookmarkDaoV2.deleteBookmarks.
            deleteBookmarkRows(bibleDB, verseBookmarkV2)
        }
        callback(result)
    }

    /**
     * Same pattern as deleteBookmarksAsync, applied to the highlights DAO.
     */
    fun deleteHighlightsAsync(
        callback: Function1<Boolean, Unit>,
        verseHighlightV2: List<VerseHighlightV2>,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            // deleteHighlightRows passes the list to verseHighlightDaoV2.deleteAll.
            deleteHighlightRows(bibleDB, verseHighlightV2)
        }
        callback(result)
    }

    /**
     * Launcher form of perDelNotes. Both reach verseNoteDao.deleteAll with the given list.
     */
    fun deleteNotesAsync(
        callback: Function1<Boolean, Unit>,
        verseNotesV2: List<VerseNoteV2>,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            // deleteNoteRows passes the list to verseNoteDao.deleteAll.
            deleteNoteRows(bibleDB, verseNotesV2)
        }
        callback(result)
    }

    /**
     * Calls markBookmarkDeleted by key, the same pattern removeHighlight and removeNote use on the
     * other tables.
     */
    fun removeBookmark(
        verseNum: String,
        chapterId: Long,
        callback: (Boolean) -> Unit,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            // Delegates to markBookmarkDeleted, which calls verseBookmarkDaoV2.markBookmarkDeleted.
            markBookmarkDeleted(verseNum, chapterId, bibleDB)
        }
        callback(result)
    }

    /**
     * A null list is forwarded to updateBookmarks as is. Shared by updateSyncBookmarks.
     */
    fun updateBookmarkRows(
        bibleDB: BibleDataBase?,
        bookmarks: List<VerseBookmarkV2>?
    ): Boolean {
        bibleDB?.verseBookmarkDaoV2?.updateBookmarks(bookmarks)
        return true
    }

    /**
     * The callback runs on the main thread with getDeletedBookmarks' result, or with null when the
     * database or DAO is null.
     */
    fun loadBookmarksSyncDeleteStatus(callback: (List<VerseBookmarkV2>?) -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            val bibleDB = BibleDataBase.getInstance(context)
            val bookmarks = withContext(Dispatchers.Default) {
                // Reads come from getDeletedBookmarks via loadDeletedBookmarks.
                loadDeletedBookmarks(bibleDB)
            }
            callback(bookmarks)
        }



    /**
     * Shared by saveVerseHighlights and saveHighlightsAsync. It takes the list before the
     * database, the reverse of updateHighlightRows and deleteHighlightRows.
     */
    fun saveHighlightList(
        highlightV2s: List<VerseHighlightV2>?,
        bibleDB: BibleDataBase?,
    ): Boolean {
        bibleDB?.verseHighlightDaoV2?.insertAll(highlightV2s)
        return true
    }

    /**
     * Returns null, not an empty list, when the database or DAO is null. Callers of
     * loadChapterUserData must therefore null-check each list separately.
     */
    fun loadBookmarksForChapter(
        chapterId: Long,
        bibleDB: BibleDataBase?,
    ): List<VerseBookmarkV2>? {
        return bibleDB?.verseBookmarkDaoV2?.getBookmarksByChapter(
            chapterId
        )
    }

    /**
     * Reads through getNotesByChapter with the same null fallback as the bookmark loader.
     */
    fun loadNotesForChapter(
       chapterId: Long,
        bibleDB: BibleDataBase?,
    ): List<VerseNoteV2>? {
        return bibleDB?.verseNoteDao?.getNotesByChapter(
            chapterId
        )
    }

    /**
     * The highlights DAO names this query getByChapter, unlike getBookmarksByChapter and
     * getNotesByChapter.
     */
    fun loadHighlightsForChapter(
        chapterId: Long,
        bibleDB: BibleDataBase?,
    ): List<VerseHighlightV2>? {
        return bibleDB?.verseHighlightDaoV2?.getByChapter(chapterId)
    }

    /**
     * Has no withContext, so it runs on whatever dispatcher the caller uses. Any move off the main
     * thread is left to the caller or to insertTopics itself.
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
     * Fetches the database and forwards. A null topicsList reaches insertTopics as null.
     */
    suspend fun insertTopicOfBible(topicsList : List<TopicalBible>?) {
        insertTopicOfBible(BibleDataBase.getInstance(
            context
        ),topicsList)
    }


    /**
     * Shared by deleteHighlightsAsync. A null list is forwarded to deleteAll without a check.
     */
    fun deleteHighlightRows(
        bibleDB: BibleDataBase?,
        highlightV2s: List<VerseHighlightV2>?,
    ): Boolean {
        bibleDB?.verseHighlightDaoV2?.deleteAll(highlightV2s)
        return true
    }

    /**
     * Shared by deleteNotesAsync and does the same as perDelNotes' inline call.
     */
    fun deleteNoteRows(
        bibleDB: BibleDataBase?,
        notesV2: List<VerseNoteV2>?,
    ): Boolean {
        bibleDB?.verseNoteDao?.deleteAll(notesV2)
        return true
    }

    /**
     * Shared by deleteBookmarksAsync. Returns true after the safe call.
     */
    fun deleteBookmarkRows(
        bibleDB: BibleDataBase?,
        bookmarks: List<VerseBookmarkV2>?,
    ): Boolean {
        bibleDB?.verseBookmarkDaoV2?.deleteBookmarks(bookmarks)
        return true
    }

    /**
     * Mirror of loadBookmarksSyncDeleteStatus for highlights. The callback gets null when the
     * database or DAO is null.
     */
    fun loadHighlightsSyncDeleteStatus(callback: (List<VerseHighlightV2>?) -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            val bibleDB = BibleDataBase.getInstance(context)
            val highlights = withContext(Dispatchers.Default) {
                // Reads come from verseHighlightDaoV2.getDeleted via loadDeletedHighlights.
                loadDeletedHighlights(bibleDB)
            }
            callback(highlights)
        }

    /**
     * Takes the callback first. The list goes to updateHighlightRows, which skips a null list.
     */
    fun updateSyncHighlights(
        callback: (Boolean) -> Unit,
        highlightV2s: List<VerseHighlightV2>?,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            updateHighlightRows(bibleDB, highlightV2s)
        }
        callback(result)
    }

    /**
     * A null notesV2 still yields a callback of true, because saveNotes skips the insert and
     * returns true anyway.
     */
    fun saveNotesAsync(
        callback: Function1<Boolean, Unit>,
        notesV2s: List<VerseNoteV2>?,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            saveNotes(bibleDB, notesV2s)
        }
        callback(result)

    }

    fun loadDeletedBookmarks(bibleDB: BibleDataBase?): List<VerseBookmarkV2>? =
        bibleDB?.verseBookmarkDaoV2?.getDeletedBookmarks()

    /**
     * This reads verseHighlightDaoV2.getUnsynced.
     */
    fun loadUnsyncedHighlights(bibleDB: BibleDataBase?): List<VerseHighlightV2>? =
        bibleDB?.verseHighlightDaoV2?.getUnsynced()

    private fun loadAllNotes(bibleDB: BibleDataBase?): List<VerseNoteV2>? =
        bibleDB?.verseNoteDao?.getAllNotes()

    /**
     * Takes chapterId before verseNum, the reverse of markHighlightDeleted and of the DAO's
     * getHighlight. It returns null when the database or DAO is null, and otherwise whatever
     * getHighlight returns.
     */
    fun findHighlight(
        chapterId: Long,
        verseNum: String,
        bibleDB: BibleDataBase?,
    ): VerseHighlightV2? =
        bibleDB?.verseHighlightDaoV2?.getHighlight(verseNum, chapterId)


    private fun loadUnsyncedNotes(bibleDB: BibleDataBase?): List<VerseNoteV2>? =
        bibleDB?.verseNoteDao?.getUnsyncedNotes()

    /**
     * Falls back to an empty list, so loadSavedColors hands its callback a non-null List, unlike
     * the other loaders here.
     */
    private fun loadAllColors(bibleDB: BibleDataBase?): List<ColorHighlight> =
        bibleDB?.highlightDao?.getAllHighlights() ?: emptyList()

    private fun loadAllHighlights(bibleDB: BibleDataBase?): List<VerseHighlightV2>? =
        bibleDB?.verseHighlightDaoV2?.getAll()

    /**
     * getUnsyncedBookmarks selects the rows whose sync_status is 'not_sync'.
     */
    fun loadUnsyncedBookmarks(bibleDB: BibleDataBase?): List<VerseBookmarkV2>? =
        bibleDB?.verseBookmarkDaoV2?.getUnsyncedBookmarks()


    /**
     * Returns the Long from insert, or null when the database or DAO is null. insertNoteAsync
     * passes this value straight to its callback.
     */
    private fun insertNoteRow(verseNote: VerseNoteV2?, bibleDB: BibleDataBase?): Long? =
        bibleDB?.verseNoteDao?.insert(
            verseNote
        )

    /**
     * Delivers getAllNotes' result on the main thread, or null when the database or DAO is null.
     */
    fun loadAllVerseNotes(callback: (List<VerseNoteV2>?) -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            val bibleDB = BibleDataBase.getInstance(context)
            val notes = withContext(Dispatchers.Default) {
                loadAllNotes(bibleDB)
            }
            callback(notes)
        }

    /**
     * Shared by removeBookmark. Always returns true after the safe call.
     */
    fun markBookmarkDeleted(
        verseNum: String,
        chapterId: Long,
        bibleDB: BibleDataBase?,
    ): Boolean {
        bibleDB?.verseBookmarkDaoV2?.markBookmarkDeleted(verseNum, chapterId)
        return true
    }

    /**
     * Launcher for updateNoteRows. Because that helper is private, this is the only path here to
     * verseNoteDao.updateAll.
     */
    fun updateSyncNotes(
        callback: (Boolean) -> Unit,
        notes: List<VerseNoteV2>?,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            updateNoteRows(bibleDB, notes)
        }
        callback(result)

    }

    private fun updateNoteRows(
        bibleDB: BibleDataBase?,
        notesV2: List<VerseNoteV2>?,
    ): Boolean {
        bibleDB?.verseNoteDao?.updateAll(notesV2)
        return true
    }

    fun loadDeletedHighlights(bibleDB: BibleDataBase?): List<VerseHighlightV2>? =
        bibleDB?.verseHighlightDaoV2?.getDeleted()

    private fun loadDeletedNotes(bibleDB: BibleDataBase?): List<VerseNoteV2>? =
        bibleDB?.verseNoteDao?.getDeletedNotes()

    /**
     * The callback receives null both when no database is available and when getHighlight returns
     * null.
     */
    fun loadVerseHighlight(
        chapterId: Long,
        verseNum: String,
        callback: (VerseHighlightV2?) -> Unit,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibleDB = BibleDataBase.getInstance(context)
        val highlight = withContext(Dispatchers.Default) {
            // getHighlight takes the verse number before the chapter id.
            findHighlight(chapterId, verseNum, bibleDB)
        }
        callback(highlight)

    }

     fun loadVerseBookmarks(callback: (List<VerseBookmarkV2>?) -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            val bibleDB = BibleDataBase.getInstance(context)
            val bookmarks = withContext(Dispatchers.Default) {
                loadAllBookmarks(bibleDB)
            }
            callback(bookmarks)
        }

    private fun loadAllBookmarks(bibleDB: BibleDataBase?): List<VerseBookmarkV2>? =
        bibleDB?.verseBookmarkDaoV2?.getAllBookmarks()

    /**
     * Shared by removeVerseHighlight and removeHighlight.
     */
    fun markHighlightDeleted(
        verseNum: String,
        chapterId: Long,
        bibleDB: BibleDataBase?,
    ): Boolean {
        bibleDB?.verseHighlightDaoV2?.markHighlightDeleted(verseNum, chapterId)
        return true
    }

    /**
     * Reads ColorHighlight rows from highlightDao, a DAO separate from verseHighlightDaoV2.
     */
    fun loadSavedColors(callback: (List<ColorHighlight>) -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            val bibleDB = BibleDataBase.getInstance(context)
            val notes = withContext(Dispatchers.Default) {
                loadAllColors(bibleDB)
            }
            callback(notes)
        }


    fun loadVerseHighlights(callback: (List<VerseHighlightV2>?) -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            val bibleDB = BibleDataBase.getInstance(context)
            val highlights = withContext(Dispatchers.Default) {
                // Reads come from verseHighlightDaoV2.getAll.
                loadAllHighlights(bibleDB)
            }
            callback(highlights)
        }

    fun loadNotesSyncDeleteStatus(callback: (List<VerseNoteV2>?) -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            val bibleDB = BibleDataBase.getInstance(context)
            val notes = withContext(Dispatchers.Default) {
                // Reads come from verseNoteDao.getDeletedNotes.
                loadDeletedNotes(bibleDB)
            }
            callback(notes)
        }

    /**
     * Takes the list first and the callback second, the same order as saveBookmarksAsync.
     */
    fun saveHighlightsAsync(
        highlights: List<VerseHighlightV2>,
        callback: Function1<Boolean, Unit>,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            saveHighlightList(highlights, bibleDB)
        }
        callback(result)
    }

    /**
     * The three reads are separate and run one after another, so a write between them can leave
     * the lists out of step. Notes come from loadUnsyncedNotes, which calls getUnsyncedNotes.
     */
    fun loadAllUnsync(callback: (List<VerseBookmarkV2>?, List<VerseHighlightV2>?, List<VerseNoteV2>?) -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) {
            val bibleDB = BibleDataBase.getInstance(context)
            val bookmarks = withContext(Dispatchers.Default) {
                loadUnsyncedBookmarks(bibleDB)
            }
            val highlights = withContext(Dispatchers.Default) {
                loadUnsyncedHighlights(bibleDB)
            }
            val notes = withContext(Dispatchers.Default) {
                loadUnsyncedNotes(bibleDB)
            }
            // The callback receives bookmarks, highlights, notes, in that order, which differs
            // from loadChapterUserData's highlights, bookmarks, notes.
            callback(bookmarks, highlights, notes)
        }


    /**
     * Same DAO path as the suspend updateSyncBookmarksDel(String, Long, (Boolean) -> Unit), but
     * launched on the main dispatcher with a returned Job.
     */
    fun updateVerseBookmarkSyncDelete(
        callback: (Boolean) -> Unit,
        verseNum: String,
        chapterId: Long,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibleDB = BibleDataBase.getInstance(context)
        val result = withContext(Dispatchers.Default) {
            // deleteVerseBookmark calls deleteBookmarkByVerse with verseNum and chapterId.
            deleteVerseBookmark(bibleDB, verseNum, chapterId)
        }
        callback(result)
    }

    /**
     * Deletes by key, not by row object. Shared by updateSyncBookmarksDel and
     * updateVerseBookmarkSyncDelete.
     */
    fun deleteVerseBookmark(
        bibleDB: BibleDataBase?,
        verseNum: String,
        chapterId: Long,
    ): Boolean {
        bibleDB?.verseBookmarkDaoV2?.deleteBookmarkByVerse(verseNum, chapterId)
        return true
    }

    /**
     * Shared by removeVerseNote and removeNote. Calls markDeletedByVerse with verseNum before
     * chapterId.
     */
    fun markNoteDeleted(
        verseNum: String,
        chapterId: Long,
        bibleDB: BibleDataBase?,
    ): Boolean {
        bibleDB?.verseNoteDao?.markDeletedByVerse(verseNum, chapterId)
        return true
    }

    /**
     * The callback runs on the main thread with the Long returned by insert, or with null when the
     * database or DAO is null.
     */
    fun insertNoteAsync(
        note: VerseNoteV2,
        callback: (Long?) -> Unit,
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val bibleDB = BibleDataBase.getInstance(context)
        val noteId = withContext(Dispatchers.Default) {
            insertNoteRow(note, bibleDB)
        }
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
        val bibleDB = BibleDataBase.getInstance(context)
        val highlights = withContext(Dispatchers.Default) {
            loadHighlightsForChapter(chapterId, bibleDB)
        }
        val bookmarks = withContext(Dispatchers.Default) {
            loadBookmarksForChapter(chapterId, bibleDB)
        }
        val notes = withContext(Dispatchers.Default) {
            loadNotesForChapter(chapterId, bibleDB)
        }
        // The three reads run one after another, so a write landing between them can leave the
        // lists out of step with each other.
        callback(highlights, bookmarks, notes)

    }

    /*
     * Each method below starts its own coroutine on the main dispatcher, runs the database work on
     * Dispatchers.Default, and hands the result to callBack on the main thread, so callers may update
     * UI inside the callback.
     */

    fun updateSyncStateNotes(verseIds: List<String>,callBack: (Boolean?) -> Unit) {
        // Creates a new CoroutineScope on every call and returns Unit, so the caller has no handle
        // to cancel or wait on the work.
        CoroutineScope(Dispatchers.Main).launch {
            val db = BibleDataBase.getInstance(context)
            val saved = withContext(Dispatchers.Default) {
                // Calls the package-level markNotesSynced with verseIds and passes its result to
                // callBack unchanged. callBack is typed Boolean? so that it can accept a nullable
                // result.
                app.bible.repository.markNotesSynced(verseIds)
            }
            callBack(saved)
        }
    }

    fun updateSyncStateBookmarks(verseIds: List<String>,callBack: (Boolean?) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val db = BibleDataBase.getInstance(context)
            val saved = withContext(Dispatchers.Default) {
                // Same shape as updateSyncStateNotes, routed to the package-level
                // markBookmarksSynced.
                app.bible.repository.markBookmarksSynced(verseIds)
            }
            callBack(saved)
        }
    }

    /**
     * verseNum may be omitted and stays null.
     */
    fun updateSyncBookmarksDel(verseNum: String? =null, chapterId: Long, callBack: (Boolean?) -> Unit) {
        // Because verseNum has a default and comes before chapterId, a call that leaves verseNum
        // out must use named arguments, as in updateSyncBookmarksDel(chapterId = 5L, callBack =
        // cb). The call then reaches markBookmarkDeletedForSync(null, 5L).
        CoroutineScope(Dispatchers.Main).launch {
            val db = BibleDataBase.getInstance(context)
            val saved = withContext(Dispatchers.Default) {
                app.bible.repository.markBookmarkDeletedForSync(verseNum, chapterId)
            }
            callBack(saved)
        }
    }

    fun updateSyncStateHigh(verseIds: List<String>,callBack: (Boolean?) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val db = BibleDataBase.getInstance(context)
            val saved = withContext(Dispatchers.Default) {
                // Routes verseIds to the package-level markHighlightsSynced. The callBack runs on
                // the main thread.
                app.bible.repository.markHighlightsSynced(verseIds)
            }
            callBack(saved)
        }
    }
}
