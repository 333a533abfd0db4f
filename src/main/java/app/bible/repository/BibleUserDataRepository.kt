package app.bible.repository

import android.content.Context
import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase
import com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseBookmark
import com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseComment
import com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseHighlight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BibleUserDataRepository(val context: Context) {
    /**
     * Returns null when the database or its DAO is null.
     */
    fun readBookmarks(base: BibleDataBase?): List<VerseBookmark>? = base?.verseBookmarkDao?.getAllBookmarks()

    /**
     * Runs on GlobalScope, so it outlives any screen; cancel the returned Job to stop the listener
     * being called after teardown.
     */
    fun loadAllBookmarks(listener: UserDataListener): Job =
        GlobalScope.launch(Dispatchers.Main) {
            val base = BibleDataBase.getInstance(context)
            // The query runs on Dispatchers.Default, off the main thread, while the listener is
            // called back on Main.
            val bookmarks = withContext(Dispatchers.Default) { readBookmarks(base) }
            // A null database or DAO reaches the listener as an empty list, never null.
            listener.onBookmarks(bookmarks ?: emptyList())
        }

    fun readHighlights(base: BibleDataBase?): List<VerseHighlight>? = base?.verseHighlightDao?.getHighlights()

    fun loadAllColorHighlights(listener: UserDataListener): Job =
        GlobalScope.launch(Dispatchers.Main) {
            val base = BibleDataBase.getInstance(context)
            val verseHighlight = withContext(Dispatchers.Default) { readHighlights(base) }
            listener.onHighlights(verseHighlight ?: emptyList())
        }

    fun readVerseNotes(base: BibleDataBase?): List<VerseComment>? = base?.verseCommentDao?.getAllComments()

    fun loadAllVerseNotes(listener: UserDataListener): Job =
        GlobalScope.launch(Dispatchers.Main) {
            val base = BibleDataBase.getInstance(context)
            val verseNotes = withContext(Dispatchers.Default) { readVerseNotes(base) }
            listener.onComments(verseNotes ?: emptyList())
        }
}
