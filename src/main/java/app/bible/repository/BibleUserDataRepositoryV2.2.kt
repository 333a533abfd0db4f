package app.bible.repository

import android.content.Context
import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each method starts its own coroutine on the main dispatcher, runs the database work on
 * Dispatchers.Default, and hands the result to callBack on the main thread, so callers may update
 * UI inside the callback.
 */
class BibleUserDataRepositoryV2(private val context: Context) {

    fun updateVerseNote(verseNote: VerseNoteV2,callBack: (Long?) -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            val db = BibleDataBase.getDatabase(context)
            // withContext suspends without blocking the main thread. Execution resumes on Main
            // only after the work finishes.
            val saved = withContext(Dispatchers.Default) {
                UpdateVerseNoteSaved(verseNote, db)
            }
            // This runs back on Main, once per call, after the background work completes.
            callBack(saved)
        }
    }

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
