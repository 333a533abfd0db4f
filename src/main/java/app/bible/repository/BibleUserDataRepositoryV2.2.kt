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
