/*
 * Starts, from GlobalScope, an upload of unsynced local data through PostSyncData and server-side
 * deletes of bookmarks, highlights and notes through SyncManager, each in its own child coroutine
 * with no order among them.
 */
package app.sync

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LocalSyncService {

    var postSyncer=PostSyncData()
    var deleteSyncer=SyncManager()

    fun doSyncing() {
       GlobalScope.launch {
            launch {
                postSyncer.sendUnsyncData()
            }
            launch {
                deleteSyncer.deleteServerBookmarks()
            }
            launch {
                deleteSyncer.deleteServerHighlights()
            }

            launch {
                deleteSyncer.deleteServerNotes()
            }
       }
    }
}
