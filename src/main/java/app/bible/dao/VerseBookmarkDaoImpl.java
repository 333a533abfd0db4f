/*
 * Stores and reads verse bookmarks in the VerseBookmarkV2 table of a Room database, mapping each
 * row of eleven columns to a VerseBookmarkV2 object. Writes go through three entity adapters
 * (insert-or-replace, delete by id_bookmark, update by id_bookmark) and two shared statements
 * keyed by verse_num and chapter_id, and each write method wraps its work in beginTransaction and
 * endTransaction on the same database. Deletion comes in two forms: a hard DELETE, and a soft one
 * that sets sync_status to 'delete'. The chapter and full-list reads filter soft-deleted rows out,
 * while getDeletedBookmarks returns only them. getUnsyncedBookmarks selects the rows whose
 * sync_status is 'not_sync'.
 */
package app.bible.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one database and five statement helpers, built once in the constructor and reused by every
 * later call; the four read methods instead build a fresh pooled RoomSQLiteQuery on each call.
 */
public final class VerseBookmarkDaoImpl implements VerseBookmarkDao {
  /**
   * Every method calls assertNotSuspendingTransaction on it before running SQL, and every write
   * method opens its transaction on it.
   */
  public final RoomDatabase __db;

  /**
   * Binds all eleven columns; because the SQL is INSERT OR REPLACE, a row that conflicts on a key
   * is replaced instead of raising an error.
   */
  public final EntityInsertionAdapter<VerseBookmarkV2> __insertionAdapterOfVerseBookmarkV2;

  /**
   * Deletes by id_bookmark alone; every other field of the passed object is ignored.
   */
  public final EntityDeletionOrUpdateAdapter<VerseBookmarkV2> __deletionAdapterOfVerseBookmarkV2;

  /**
   * Rewrites all eleven columns of the row whose id_bookmark matches; UPDATE OR ABORT makes a
   * constraint violation throw and abort the statement.
   */
  public final EntityDeletionOrUpdateAdapter<VerseBookmarkV2> __updateAdapterOfVerseBookmarkV2;

  /**
   * Hard delete keyed by verse_num and chapter_id; as a shared statement it is compiled once, then
   * acquired and released on each call.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByVerse;

  /**
   * Soft delete: the row stays but its sync_status becomes 'delete', which hides it from
   * getBookmarksByChapter and getAllBookmarks and makes it show up in getDeletedBookmarks.
   */
  public final SharedSQLiteStatement __preparedStmtOfMarkDeleted;

  /**
   * Every statement is built once here. In each adapter, the bind positions in bind() must match, one
   * for one, the ? order in the SQL from createQuery().
   */
  public VerseBookmarkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Example: a bookmark with a null id and sync_status 'not_sync' binds NULL at position 1 and
    // 'not_sync' at position 11, which is the eleventh name in the column list, sync_status.
    this.__insertionAdapterOfVerseBookmarkV2 = new EntityInsertionAdapter<VerseBookmarkV2>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `VerseBookmarkV2` (`id_bookmark`,`timestampAdded`,`verse_num`,`chapter_id`,`book_id`,`version_id`,`language_id`,`verseContent`,`chapter_code`,`book_name`,`sync_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VerseBookmarkV2 value) {
        // Nullable fields take a bindNull branch so that a null never reaches bindLong or
        // bindString.
        if (value.getId_bookmark() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId_bookmark());
        }
        if (value.getTimestampAdded() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTimestampAdded());
        }
        if (value.getVerse_num() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getVerse_num());
        }
        // chapter_id through language_id are bound with no null branch, matching the non-null long
        // reads on the query side.
        statement.bindLong(4, value.getChapter_id());
        statement.bindLong(5, value.getBook_id());
        statement.bindLong(6, value.getVersion_id());
        statement.bindLong(7, value.getLanguage_id());
        if (value.getVerseContent() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getVerseContent());
        }
        if (value.getChapter_code() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getChapter_code());
        }
        if (value.getBook_name() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getBook_name());
        }
        if (value.getSync_status() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getSync_status());
        }
      }
    };
    this.__deletionAdapterOfVerseBookmarkV2 = new EntityDeletionOrUpdateAdapter<VerseBookmarkV2>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `VerseBookmarkV2` WHERE `id_bookmark` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VerseBookmarkV2 value) {
        if (value.getId_bookmark() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId_bookmark());
        }
      }
    };
    // Position 12 feeds the WHERE clause and repeats id_bookmark, so the row is found by the same
    // id it is rewritten with; giving an object a different id targets a different row rather than
    // renaming the old one.
    this.__updateAdapterOfVerseBookmarkV2 = new EntityDeletionOrUpdateAdapter<VerseBookmarkV2>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `VerseBookmarkV2` SET `id_bookmark` = ?,`timestampAdded` = ?,`verse_num` = ?,`chapter_id` = ?,`book_id` = ?,`version_id` = ?,`language_id` = ?,`verseContent` = ?,`chapter_code` = ?,`book_name` = ?,`sync_status` = ? WHERE `id_bookmark` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VerseBookmarkV2 value) {
        if (value.getId_bookmark() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId_bookmark());
        }
        if (value.getTimestampAdded() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTimestampAdded());
        }
        if (value.getVerse_num() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getVerse_num());
        }
        statement.bindLong(4, value.getChapter_id());
        statement.bindLong(5, value.getBook_id());
        statement.bindLong(6, value.getVersion_id());
        statement.bindLong(7, value.getLanguage_id());
        if (value.getVerseContent() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getVerseContent());
        }
        if (value.getChapter_code() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getChapter_code());
        }
        if (value.getBook_name() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getBook_name());
        }
        if (value.getSync_status() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getSync_status());
        }
        // Twelfth bind, the WHERE key. With a null id the clause becomes id_bookmark = NULL, which
        // is never true in SQL, so nothing is updated.
        if (value.getId_bookmark() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, value.getId_bookmark());
        }
      }
    };
    this.__preparedStmtOfDeleteByVerse = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The table name is in lower case here; SQLite matches table names without regard to case,
        // so this reaches the same table as the adapters' quoted `VerseBookmarkV2`.
        final String _query = "DELETE FROM versebookmarkv2 WHERE verse_num = ? and chapter_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The literal 'delete' must stay identical to the string the read queries compare
        // sync_status against; if only one side changes, soft-deleted rows reappear in the normal
        // reads and vanish from getDeletedBookmarks.
        final String _query = "UPDATE versebookmarkv2 SET sync_status='delete'  WHERE verse_num = ? and chapter_id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column is read and bound directly as a long or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Binds verseNumber at position 1 and chapterId at position 2 of the shared soft-delete
   * statement, runs it in a transaction, and releases the statement in finally. Example: ("3", 12)
   * sets sync_status to 'delete' on every row with verse_num '3' and chapter_id 12; if no row
   * matches, nothing changes and nothing is thrown.
   */
  @Override
  public void markBookmarkDeleted(final String verseNumber, final long chapterId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeleted.acquire();
    // A null verseNumber binds NULL, and verse_num = NULL matches no row, so the call then updates
    // nothing.
    if (verseNumber == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, verseNumber);
    }
    int _argIndex = 2;
    _stmt.bindLong(_argIndex, chapterId);
    // Binding finishes before the try, so the finally block's end and release run only for
    // failures after this point.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // setTransactionSuccessful() runs only if the update did not throw; finally runs either way.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing hands the compiled statement back to its holder, so the next acquire can reuse
      // it instead of compiling another.
      __preparedStmtOfMarkDeleted.release(_stmt);
    }
  }

  /**
   * Returns every bookmark in one chapter except soft-deleted ones. The query uses 'is not' rather
   * than '!=' so that rows with a NULL sync_status are kept: NULL != 'delete' is unknown and would
   * drop them, while NULL IS NOT 'delete' is true.
   */
  @Override
  public List<VerseBookmarkV2> getBookmarksByChapter(final long chapterId) {
    final String _sql = "select * from versebookmarkv2 where chapter_id = ? and sync_status is not 'delete'";
    // The 1 is the number of ? placeholders; the query object comes from a pool and goes back to
    // it through release() in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chapterId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop, so the mapping does not depend on the
      // column order that select * returns; a missing column throws here, before any row is read.
      final int _cursorIndexOfIdBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "id_bookmark");
      final int _cursorIndexOfTimestampAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampAdded");
      final int _cursorIndexOfVerseNum = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_num");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "version_id");
      final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
      final int _cursorIndexOfVerseContent = CursorUtil.getColumnIndexOrThrow(_cursor, "verseContent");
      final int _cursorIndexOfChapterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_code");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "book_name");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      // Sized to the row count up front; a chapter with no bookmarks gives an empty list, never
      // null.
      final List<VerseBookmarkV2> _result = new ArrayList<VerseBookmarkV2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VerseBookmarkV2 _item;
        final Long _tmpId_bookmark;
        // Only id_bookmark and the string columns are checked for NULL; the four long columns are
        // read with getLong directly.
        if (_cursor.isNull(_cursorIndexOfIdBookmark)) {
          _tmpId_bookmark = null;
        } else {
          _tmpId_bookmark = _cursor.getLong(_cursorIndexOfIdBookmark);
        }
        final String _tmpTimestampAdded;
        if (_cursor.isNull(_cursorIndexOfTimestampAdded)) {
          _tmpTimestampAdded = null;
        } else {
          _tmpTimestampAdded = _cursor.getString(_cursorIndexOfTimestampAdded);
        }
        final String _tmpVerse_num;
        if (_cursor.isNull(_cursorIndexOfVerseNum)) {
          _tmpVerse_num = null;
        } else {
          _tmpVerse_num = _cursor.getString(_cursorIndexOfVerseNum);
        }
        final long _tmpChapter_id;
        _tmpChapter_id = _cursor.getLong(_cursorIndexOfChapterId);
        final long _tmpBook_id;
        _tmpBook_id = _cursor.getLong(_cursorIndexOfBookId);
        final long _tmpVersion_id;
        _tmpVersion_id = _cursor.getLong(_cursorIndexOfVersionId);
        final long _tmpLanguage_id;
        _tmpLanguage_id = _cursor.getLong(_cursorIndexOfLanguageId);
        final String _tmpVerseContent;
        if (_cursor.isNull(_cursorIndexOfVerseContent)) {
          _tmpVerseContent = null;
        } else {
          _tmpVerseContent = _cursor.getString(_cursorIndexOfVerseContent);
        }
        final String _tmpChapter_code;
        if (_cursor.isNull(_cursorIndexOfChapterCode)) {
          _tmpChapter_code = null;
        } else {
          _tmpChapter_code = _cursor.getString(_cursorIndexOfChapterCode);
        }
        final String _tmpBook_name;
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _tmpBook_name = null;
        } else {
          _tmpBook_name = _cursor.getString(_cursorIndexOfBookName);
        }
        final String _tmpSync_status;
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _tmpSync_status = null;
        } else {
          _tmpSync_status = _cursor.getString(_cursorIndexOfSyncStatus);
        }
        // The arguments follow the constructor's parameter order, which matches the column order
        // the adapters bind; if a field is added, this call and the binds in every adapter must
        // change together.
        _item = new VerseBookmarkV2(_tmpId_bookmark,_tmpTimestampAdded,_tmpVerse_num,_tmpChapter_id,_tmpBook_id,_tmpVersion_id,_tmpLanguage_id,_tmpVerseContent,_tmpChapter_code,_tmpBook_name,_tmpSync_status);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and release() is called on every path, including when building a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows waiting to be sent, where sync_status IS 'not_sync'. A NULL sync_status does
   * not match IS 'not_sync', so rows with no status are left out here even though the chapter and
   * full-list reads include them.
   */
  @Override
  public List<VerseBookmarkV2> getUnsyncedBookmarks() {
    final String _sql = "select *from versebookmarkv2 where sync_status is  'not_sync'";
    // Zero placeholders, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "id_bookmark");
      final int _cursorIndexOfTimestampAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampAdded");
      final int _cursorIndexOfVerseNum = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_num");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "version_id");
      final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
      final int _cursorIndexOfVerseContent = CursorUtil.getColumnIndexOrThrow(_cursor, "verseContent");
      final int _cursorIndexOfChapterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_code");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "book_name");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      // Uses the same column lookup and row mapping as getBookmarksByChapter; a change to the
      // table's columns has to be repeated in all four read methods.
      final List<VerseBookmarkV2> _result = new ArrayList<VerseBookmarkV2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VerseBookmarkV2 _item;
        final Long _tmpId_bookmark;
        if (_cursor.isNull(_cursorIndexOfIdBookmark)) {
          _tmpId_bookmark = null;
        } else {
          _tmpId_bookmark = _cursor.getLong(_cursorIndexOfIdBookmark);
        }
        final String _tmpTimestampAdded;
        if (_cursor.isNull(_cursorIndexOfTimestampAdded)) {
          _tmpTimestampAdded = null;
        } else {
          _tmpTimestampAdded = _cursor.getString(_cursorIndexOfTimestampAdded);
        }
        final String _tmpVerse_num;
        if (_cursor.isNull(_cursorIndexOfVerseNum)) {
          _tmpVerse_num = null;
        } else {
          _tmpVerse_num = _cursor.getString(_cursorIndexOfVerseNum);
        }
        final long _tmpChapter_id;
        _tmpChapter_id = _cursor.getLong(_cursorIndexOfChapterId);
        final long _tmpBook_id;
        _tmpBook_id = _cursor.getLong(_cursorIndexOfBookId);
        final long _tmpVersion_id;
        _tmpVersion_id = _cursor.getLong(_cursorIndexOfVersionId);
        final long _tmpLanguage_id;
        _tmpLanguage_id = _cursor.getLong(_cursorIndexOfLanguageId);
        final String _tmpVerseContent;
        if (_cursor.isNull(_cursorIndexOfVerseContent)) {
          _tmpVerseContent = null;
        } else {
          _tmpVerseContent = _cursor.getString(_cursorIndexOfVerseContent);
        }
        final String _tmpChapter_code;
        if (_cursor.isNull(_cursorIndexOfChapterCode)) {
          _tmpChapter_code = null;
        } else {
          _tmpChapter_code = _cursor.getString(_cursorIndexOfChapterCode);
        }
        final String _tmpBook_name;
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _tmpBook_name = null;
        } else {
          _tmpBook_name = _cursor.getString(_cursorIndexOfBookName);
        }
        final String _tmpSync_status;
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _tmpSync_status = null;
        } else {
          _tmpSync_status = _cursor.getString(_cursorIndexOfSyncStatus);
        }
        _item = new VerseBookmarkV2(_tmpId_bookmark,_tmpTimestampAdded,_tmpVerse_num,_tmpChapter_id,_tmpBook_id,_tmpVersion_id,_tmpLanguage_id,_tmpVerseContent,_tmpChapter_code,_tmpBook_name,_tmpSync_status);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only soft-deleted rows, the ones markBookmarkDeleted flagged. Passing them to
   * deleteBookmarks removes them for good, after which they no longer appear here.
   */
  @Override
  public List<VerseBookmarkV2> getDeletedBookmarks() {
    final String _sql = "select *from versebookmarkv2 where sync_status is 'delete'";
    // Zero placeholders; the filter value 'delete' is a literal in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "id_bookmark");
      final int _cursorIndexOfTimestampAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampAdded");
      final int _cursorIndexOfVerseNum = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_num");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "version_id");
      final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
      final int _cursorIndexOfVerseContent = CursorUtil.getColumnIndexOrThrow(_cursor, "verseContent");
      final int _cursorIndexOfChapterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_code");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "book_name");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final List<VerseBookmarkV2> _result = new ArrayList<VerseBookmarkV2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VerseBookmarkV2 _item;
        final Long _tmpId_bookmark;
        if (_cursor.isNull(_cursorIndexOfIdBookmark)) {
          _tmpId_bookmark = null;
        } else {
          _tmpId_bookmark = _cursor.getLong(_cursorIndexOfIdBookmark);
        }
        final String _tmpTimestampAdded;
        if (_cursor.isNull(_cursorIndexOfTimestampAdded)) {
          _tmpTimestampAdded = null;
        } else {
          _tmpTimestampAdded = _cursor.getString(_cursorIndexOfTimestampAdded);
        }
        final String _tmpVerse_num;
        if (_cursor.isNull(_cursorIndexOfVerseNum)) {
          _tmpVerse_num = null;
        } else {
          _tmpVerse_num = _cursor.getString(_cursorIndexOfVerseNum);
        }
        final long _tmpChapter_id;
        _tmpChapter_id = _cursor.getLong(_cursorIndexOfChapterId);
        final long _tmpBook_id;
        _tmpBook_id = _cursor.getLong(_cursorIndexOfBookId);
        final long _tmpVersion_id;
        _tmpVersion_id = _cursor.getLong(_cursorIndexOfVersionId);
        final long _tmpLanguage_id;
        _tmpLanguage_id = _cursor.getLong(_cursorIndexOfLanguageId);
        final String _tmpVerseContent;
        if (_cursor.isNull(_cursorIndexOfVerseContent)) {
          _tmpVerseContent = null;
        } else {
          _tmpVerseContent = _cursor.getString(_cursorIndexOfVerseContent);
        }
        final String _tmpChapter_code;
        if (_cursor.isNull(_cursorIndexOfChapterCode)) {
          _tmpChapter_code = null;
        } else {
          _tmpChapter_code = _cursor.getString(_cursorIndexOfChapterCode);
        }
        final String _tmpBook_name;
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _tmpBook_name = null;
        } else {
          _tmpBook_name = _cursor.getString(_cursorIndexOfBookName);
        }
        final String _tmpSync_status;
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _tmpSync_status = null;
        } else {
          _tmpSync_status = _cursor.getString(_cursorIndexOfSyncStatus);
        }
        _item = new VerseBookmarkV2(_tmpId_bookmark,_tmpTimestampAdded,_tmpVerse_num,_tmpChapter_id,_tmpBook_id,_tmpVersion_id,_tmpLanguage_id,_tmpVerseContent,_tmpChapter_code,_tmpBook_name,_tmpSync_status);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the insertion adapter, whose SQL is INSERT OR REPLACE. An existing key is overwritten,
   * not rejected. setTransactionSuccessful() is reached only if no insert threw.
   */
  @Override
  public void insertBookmarks(final List<VerseBookmarkV2> bookmarks) {
    // An empty list still opens and commits a transaction but writes nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound and executed in turn on one statement; if any of them throws, the
      // transaction ends without success, so the rows written earlier in the same list are rolled
      // back too.
      __insertionAdapterOfVerseBookmarkV2.insert(bookmarks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Hard delete of every row with the given verse_num and chapter_id, whatever its sync_status;
   * unlike markBookmarkDeleted, it leaves no row for getDeletedBookmarks to report.
   */
  @Override
  public void deleteBookmarkByVerse(final String verseNumber, final long chapterId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVerse.acquire();
    // As in markBookmarkDeleted, a null verseNumber matches no row, so nothing is deleted.
    if (verseNumber == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, verseNumber);
    }
    int _argIndex = 2;
    _stmt.bindLong(_argIndex, chapterId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByVerse.release(_stmt);
    }
  }

  /**
   * Deletes each listed bookmark by id_bookmark only, so objects with a null id match nothing. All
   * deletes share one transaction, so a failure part-way through undoes the earlier ones.
   */
  @Override
  public void deleteBookmarks(final List<VerseBookmarkV2> bookmarks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVerseBookmarkV2.handleMultiple(bookmarks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites each listed bookmark by its id in one transaction; an object whose id is not in the
   * table updates nothing and is not inserted. Because of OR ABORT, a constraint failure throws
   * before setTransactionSuccessful is reached, which rolls back the whole list.
   */
  @Override
  public void updateBookmarks(final List<VerseBookmarkV2> bookmarks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows that handleMultiple returns is discarded, so callers cannot tell
      // how many ids matched.
      __updateAdapterOfVerseBookmarkV2.handleMultiple(bookmarks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns at most 150 rows that are not soft-deleted. The query has no ORDER BY, so neither the
   * row order nor, past 150 rows, which rows are returned is fixed by this code.
   */
  @Override
  public List<VerseBookmarkV2> getAllBookmarks() {
    // 'is not' keeps rows whose sync_status is NULL, as in getBookmarksByChapter.
    final String _sql = "select * from versebookmarkv2  where sync_status is not 'delete' limit 150";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "id_bookmark");
      final int _cursorIndexOfTimestampAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampAdded");
      final int _cursorIndexOfVerseNum = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_num");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "version_id");
      final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
      final int _cursorIndexOfVerseContent = CursorUtil.getColumnIndexOrThrow(_cursor, "verseContent");
      final int _cursorIndexOfChapterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_code");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "book_name");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final List<VerseBookmarkV2> _result = new ArrayList<VerseBookmarkV2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VerseBookmarkV2 _item;
        final Long _tmpId_bookmark;
        if (_cursor.isNull(_cursorIndexOfIdBookmark)) {
          _tmpId_bookmark = null;
        } else {
          _tmpId_bookmark = _cursor.getLong(_cursorIndexOfIdBookmark);
        }
        final String _tmpTimestampAdded;
        if (_cursor.isNull(_cursorIndexOfTimestampAdded)) {
          _tmpTimestampAdded = null;
        } else {
          _tmpTimestampAdded = _cursor.getString(_cursorIndexOfTimestampAdded);
        }
        final String _tmpVerse_num;
        if (_cursor.isNull(_cursorIndexOfVerseNum)) {
          _tmpVerse_num = null;
        } else {
          _tmpVerse_num = _cursor.getString(_cursorIndexOfVerseNum);
        }
        final long _tmpChapter_id;
        _tmpChapter_id = _cursor.getLong(_cursorIndexOfChapterId);
        final long _tmpBook_id;
        _tmpBook_id = _cursor.getLong(_cursorIndexOfBookId);
        final long _tmpVersion_id;
        _tmpVersion_id = _cursor.getLong(_cursorIndexOfVersionId);
        final long _tmpLanguage_id;
        _tmpLanguage_id = _cursor.getLong(_cursorIndexOfLanguageId);
        final String _tmpVerseContent;
        if (_cursor.isNull(_cursorIndexOfVerseContent)) {
          _tmpVerseContent = null;
        } else {
          _tmpVerseContent = _cursor.getString(_cursorIndexOfVerseContent);
        }
        final String _tmpChapter_code;
        if (_cursor.isNull(_cursorIndexOfChapterCode)) {
          _tmpChapter_code = null;
        } else {
          _tmpChapter_code = _cursor.getString(_cursorIndexOfChapterCode);
        }
        final String _tmpBook_name;
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _tmpBook_name = null;
        } else {
          _tmpBook_name = _cursor.getString(_cursorIndexOfBookName);
        }
        final String _tmpSync_status;
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _tmpSync_status = null;
        } else {
          _tmpSync_status = _cursor.getString(_cursorIndexOfSyncStatus);
        }
        _item = new VerseBookmarkV2(_tmpId_bookmark,_tmpTimestampAdded,_tmpVerse_num,_tmpChapter_id,_tmpBook_id,_tmpVersion_id,_tmpLanguage_id,_tmpVerseContent,_tmpChapter_code,_tmpBook_name,_tmpSync_status);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
