package app.bible.repository

import com.belnorex.bible.verses.biblegateway.HolyBible
import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase

/*
 * The database steps BibleUserDataRepositoryV2's sync-state methods run on Dispatchers.Default:
 * each marks the rows with the given ids as synced, or a bookmark as deleted for the next sync.
 */

fun UpdateSyncNotesStatus(verseIds: List<String>): Boolean? = markSynced("versenotev2", "id_comment", verseIds)

fun UpdateSyncBookmarksStatus(verseIds: List<String>): Boolean? = markSynced("versebookmarkv2", "id_bookmark", verseIds)

fun UpdateSyncHighlightsStatus(verseIds: List<String>): Boolean? = markSynced("versehighlightv2", "id_highlight", verseIds)

/** Marks the bookmark on verse verseIds of chapter type 'delete'; a null verse matches no row. */
fun UpdateSyncBookmarksDelUpdateSyncStatus(verseIds: String?, type: Long): Boolean? {
    BibleDataBase.getInstance(HolyBible.getAppContext()).verseBookmarkDaoV2.markBookmarkDeleted(verseIds, type)
    return true
}

private fun markSynced(table: String, idColumn: String, ids: List<String>): Boolean {
    val db = BibleDataBase.getInstance(HolyBible.getAppContext())
    db.runInTransaction {
        for (id in ids) {
            db.openHelper.writableDatabase.execSQL("UPDATE $table SET sync_status = ? WHERE $idColumn = ?", arrayOf("sync", id))
        }
    }
    return true
}
