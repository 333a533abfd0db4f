package app.bible.repository

import com.belnorex.bible.verses.biblegateway.HolyBible
import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase

/*
 * The database steps BibleUserDataRepositoryV2's sync-state methods run on Dispatchers.Default:
 * each marks the rows with the given ids as synced, or a bookmark as deleted for the next sync.
 */

fun markNotesSynced(verseIds: List<String>): Boolean? = markSynced("versenotev2", "id_comment", verseIds)

fun markBookmarksSynced(verseIds: List<String>): Boolean? = markSynced("versebookmarkv2", "id_bookmark", verseIds)

fun markHighlightsSynced(verseIds: List<String>): Boolean? = markSynced("versehighlightv2", "id_highlight", verseIds)

/** Marks the bookmark on verse verseNum of chapter chapterId 'delete'; a null verse matches no row. */
fun markBookmarkDeletedForSync(verseNum: String?, chapterId: Long): Boolean? {
    BibleDataBase.getInstance(HolyBible.getAppContext()).verseBookmarkDaoV2.markBookmarkDeleted(verseNum, chapterId)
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
