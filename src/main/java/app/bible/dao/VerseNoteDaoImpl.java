/*
 * Stores and reads verse notes in one SQLite table through Room, with single and bulk inserts,
 * bulk updates, bulk hard deletes, a soft delete by verse, and four list queries. Each write first
 * checks that it is not inside a suspending transaction, then runs in its own database transaction
 * on the calling thread. Each read acquires a RoomSQLiteQuery, maps every cursor row to a
 * VerseNoteV2 by column name, and closes the cursor and releases the query in a finally block. The
 * sync_status column ties the methods together. markDeletedByVerse sets it to 'delete', which
 * moves rows out of getAllNotes and getNotesByChapter and into getDeletedNotes, and
 * getUnsyncedNotes picks rows marked 'not_sync'. The three entity adapters and the soft-delete
 * statement are built once in the constructor and reused by every call.
 */
package app.bible.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every field is final and set once in the constructor. All database work goes through __db, so
 * one instance stays bound to that database for its whole life.
 */
public final class VerseNoteDaoImpl implements VerseNoteDao {
  /**
   * Used for the transaction calls, the suspending-transaction check and every cursor query.
   */
  public final RoomDatabase __db;

  /**
   * Because the SQL is INSERT OR REPLACE, a note whose id_comment already exists replaces the
   * whole stored row instead of failing with a conflict.
   */
  public final EntityInsertionAdapter<VerseNoteV2> __insertionAdapterOfVerseNoteV2;

  /**
   * The delete SQL keys only on id_comment, so every other field of the note passed in is ignored.
   */
  public final EntityDeletionOrUpdateAdapter<VerseNoteV2> __deletionAdapterOfVerseNoteV2;

  /**
   * The update SQL uses OR ABORT, so a constraint violation throws, and the surrounding
   * transaction in updateAll then rolls back the whole batch.
   */
  public final EntityDeletionOrUpdateAdapter<VerseNoteV2> __updateAdapterOfVerseNoteV2;

  /**
   * A SharedSQLiteStatement hands out one compiled statement for reuse. Every acquire must be
   * matched by a release, or later calls cannot get the statement back.
   */
  public final SharedSQLiteStatement __preparedStmtOfMarkDeletedByVerse;

  /**
   * Only the constructor assigns the adapters and statements. It must run fully before any DAO
   * method is called, because each method dereferences these fields.
   */
  public VerseNoteDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVerseNoteV2 = new EntityInsertionAdapter<VerseNoteV2>(__db) {
      @Override
      public String createQuery() {
        // The twelve placeholders follow the column list in order. The bind method below fills
        // them as indexes 1 to 12, so reordering columns here requires the same change in bind.
        return "INSERT OR REPLACE INTO `VerseNoteV2` (`id_comment`,`timestampAdded`,`note`,`verse_num`,`chapter_id`,`book_id`,`version_id`,`language_id`,`verseContent`,`chapter_code`,`book_name`,`sync_status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final VerseNoteV2 value) {
        // Nullable object fields are bound as SQL NULL when absent. Without that, bindString or
        // bindLong would be handed a null.
        if (value.getId_comment() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId_comment());
        }
        if (value.getTimestampAdded() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTimestampAdded());
        }
        if (value.getNote() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNote());
        }
        if (value.getVerse_num() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVerse_num());
        }
        // The chapter, book, version and language ids are bound with no null check, so this
        // adapter treats them as always present.
        stmt.bindLong(5, value.getChapter_id());
        stmt.bindLong(6, value.getBook_id());
        stmt.bindLong(7, value.getVersion_id());
        stmt.bindLong(8, value.getLanguage_id());
        if (value.getVerseContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVerseContent());
        }
        if (value.getChapter_code() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getChapter_code());
        }
        if (value.getBook_name() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBook_name());
        }
        if (value.getSync_status() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSync_status());
        }
      }
    };
    this.__deletionAdapterOfVerseNoteV2 = new EntityDeletionOrUpdateAdapter<VerseNoteV2>(__db) {
      @Override
      public String createQuery() {
        // In SQL a comparison with NULL is never true. A note whose id_comment is null therefore
        // matches no row and deletes nothing.
        return "DELETE FROM `VerseNoteV2` WHERE `id_comment` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final VerseNoteV2 value) {
        // Only the key is bound here. With id 7 the statement becomes DELETE ... WHERE id_comment
        // = 7, whatever the note's other fields hold.
        if (value.getId_comment() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId_comment());
        }
      }
    };
    this.__updateAdapterOfVerseNoteV2 = new EntityDeletionOrUpdateAdapter<VerseNoteV2>(__db) {
      @Override
      public String createQuery() {
        // There are thirteen placeholders: twelve for the SET list in column order, then the key
        // for the WHERE clause at index 13.
        return "UPDATE OR ABORT `VerseNoteV2` SET `id_comment` = ?,`timestampAdded` = ?,`note` = ?,`verse_num` = ?,`chapter_id` = ?,`book_id` = ?,`version_id` = ?,`language_id` = ?,`verseContent` = ?,`chapter_code` = ?,`book_name` = ?,`sync_status` = ? WHERE `id_comment` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final VerseNoteV2 value) {
        if (value.getId_comment() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId_comment());
        }
        if (value.getTimestampAdded() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTimestampAdded());
        }
        if (value.getNote() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNote());
        }
        if (value.getVerse_num() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVerse_num());
        }
        // These four columns are bound unconditionally, the same way the insert adapter binds
        // them.
        stmt.bindLong(5, value.getChapter_id());
        stmt.bindLong(6, value.getBook_id());
        stmt.bindLong(7, value.getVersion_id());
        stmt.bindLong(8, value.getLanguage_id());
        if (value.getVerseContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVerseContent());
        }
        if (value.getChapter_code() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getChapter_code());
        }
        if (value.getBook_name() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBook_name());
        }
        if (value.getSync_status() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSync_status());
        }
        // The WHERE key reuses the note's own id. A note with id 7 binds 7 at both index 1 and
        // index 13, so the row keeps its id. A null id binds NULL here, matches no row, and the
        // update changes nothing.
        if (value.getId_comment() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getId_comment());
        }
      }
    };
    // Created but never kept or used
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM versenotev2 WHERE verse_num = ? and chapter_id = ?";
        return _query;
      }
    };
    // The only statement built into a field besides the adapters. markDeletedByVerse uses it for
    // its soft delete.
    this.__preparedStmtOfMarkDeletedByVerse = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This marks rows instead of removing them. The row stays and only sync_status becomes
        // 'delete', so getDeletedNotes selects it while getAllNotes and getNotesByChapter
        // leave it out. Every note with this verse_num in the chapter is marked, not just one.
        // SQLite matches table names regardless of case, so versenotev2 is the same table as
        // `VerseNoteV2`.
        final String _query = "UPDATE versenotev2 SET sync_status='delete'  WHERE verse_num = ? and chapter_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void markDeletedByVerse(final String verseNum, final long chapterId) {
    // Room throws here if the call happens inside a suspending transaction on this thread.
    // Blocking work must stay out of that context.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeletedByVerse.acquire();
    int _argIndex = 1;
    // A null verseNum is bound as NULL, and verse_num = NULL never matches, so a null argument
    // marks no rows.
    if (verseNum == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, verseNum);
    }
    // The indexes follow the query text: 1 is verse_num and 2 is chapter_id. Swapping them would
    // compare the wrong columns.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, chapterId);
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the update back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, including on failure, so the next
      // caller can acquire it again.
      __preparedStmtOfMarkDeletedByVerse.release(_stmt);
    }
  }

  @Override
  public long insert(final VerseNoteV2 verseNote) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id is read before the commit. It is still returned because the finally block only ends
      // the transaction and does not change _result.
      final long _result = __insertionAdapterOfVerseNoteV2.insertAndReturnId(verseNote);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<VerseNoteV2> insertNoteList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each note goes through the same INSERT OR REPLACE, so duplicates of one id_comment inside
      // the list leave only the last one stored.
      __insertionAdapterOfVerseNoteV2.insert(insertNoteList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<VerseNoteV2> updateNoteList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple returns a count of changed rows, which is discarded here. Notes whose id
      // matches no row are skipped without any error.
      __updateAdapterOfVerseNoteV2.handleMultiple(updateNoteList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VerseNoteV2> getUnsyncedNotes() {
    // IS compares like = for non-null values, so only rows whose sync_status is exactly 'not_sync'
    // are returned. A NULL status is not matched. There is no ORDER BY and no LIMIT, so every
    // matching row comes back in an unspecified order.
    final String _sql = "select *from versenotev2 where sync_status is 'not_sync'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs with no cancellation signal. The cursor is read to the end and closed in the
    // finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so the physical column order
      // does not matter. A missing or renamed column makes getColumnIndexOrThrow throw before any
      // row is read.
      final int _cursorIndexOfIdComment = CursorUtil.getColumnIndexOrThrow(_cursor, "id_comment");
      final int _cursorIndexOfTimestampAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampAdded");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfVerseNum = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_num");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "version_id");
      final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
      final int _cursorIndexOfVerseContent = CursorUtil.getColumnIndexOrThrow(_cursor, "verseContent");
      final int _cursorIndexOfChapterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_code");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "book_name");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      // The list is sized to the cursor's row count up front, so the add calls below do not need
      // to grow it.
      final List<VerseNoteV2> _result = new ArrayList<VerseNoteV2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VerseNoteV2 _item;
        final Long _tmpId_comment;
        // id_comment is read as a nullable Long, and the isNull check preserves a stored NULL
        // instead of turning it into a number.
        if (_cursor.isNull(_cursorIndexOfIdComment)) {
          _tmpId_comment = null;
        } else {
          _tmpId_comment = _cursor.getLong(_cursorIndexOfIdComment);
        }
        final String _tmpTimestampAdded;
        if (_cursor.isNull(_cursorIndexOfTimestampAdded)) {
          _tmpTimestampAdded = null;
        } else {
          _tmpTimestampAdded = _cursor.getString(_cursorIndexOfTimestampAdded);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final String _tmpVerse_num;
        if (_cursor.isNull(_cursorIndexOfVerseNum)) {
          _tmpVerse_num = null;
        } else {
          _tmpVerse_num = _cursor.getString(_cursorIndexOfVerseNum);
        }
        final long _tmpChapter_id;
        // The four id columns are read as primitive longs with no isNull check, matching how the
        // adapters bind them.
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
        // The constructor arguments are positional. Their order must match the VerseNoteV2
        // constructor exactly, because a swapped pair of String fields would still compile.
        _item = new VerseNoteV2(_tmpId_comment,_tmpTimestampAdded,_tmpNote,_tmpVerse_num,_tmpChapter_id,_tmpBook_id,_tmpVersion_id,_tmpLanguage_id,_tmpVerseContent,_tmpChapter_code,_tmpBook_name,_tmpSync_status);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released. Both run even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VerseNoteV2> getAllNotes() {
    // Returns at most the first 500 rows after sorting by timestampAdded, highest first. Rows with
    // sync_status 'delete' are excluded, and rows with a NULL status are kept.
    final String _sql = "SELECT * from versenotev2 where sync_status is not 'delete' order by timestampAdded desc LIMIT 500";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdComment = CursorUtil.getColumnIndexOrThrow(_cursor, "id_comment");
      final int _cursorIndexOfTimestampAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampAdded");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfVerseNum = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_num");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "version_id");
      final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
      final int _cursorIndexOfVerseContent = CursorUtil.getColumnIndexOrThrow(_cursor, "verseContent");
      final int _cursorIndexOfChapterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_code");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "book_name");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      // The list is sized to the row count, which the query caps at 500.
      final List<VerseNoteV2> _result = new ArrayList<VerseNoteV2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VerseNoteV2 _item;
        final Long _tmpId_comment;
        if (_cursor.isNull(_cursorIndexOfIdComment)) {
          _tmpId_comment = null;
        } else {
          _tmpId_comment = _cursor.getLong(_cursorIndexOfIdComment);
        }
        final String _tmpTimestampAdded;
        if (_cursor.isNull(_cursorIndexOfTimestampAdded)) {
          _tmpTimestampAdded = null;
        } else {
          _tmpTimestampAdded = _cursor.getString(_cursorIndexOfTimestampAdded);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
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
        // Same mapping as getUnsyncedNotes. A change to the column set has to be made in all four query
        // methods.
        _item = new VerseNoteV2(_tmpId_comment,_tmpTimestampAdded,_tmpNote,_tmpVerse_num,_tmpChapter_id,_tmpBook_id,_tmpVersion_id,_tmpLanguage_id,_tmpVerseContent,_tmpChapter_code,_tmpBook_name,_tmpSync_status);
        _result.add(_item);
      }
      // An empty table, or one holding only deleted rows, yields an empty list rather than null.
      return _result;
    } finally {
      // The same cleanup order as getUnsyncedNotes: close the cursor, then return the query to
      // Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VerseNoteV2> getDeletedNotes() {
    // This returns only soft-deleted rows and is capped at 500, in descending timestampAdded order
    // like getAllNotes.
    final String _sql = "SELECT * from versenotev2 where sync_status is 'delete' order by timestampAdded desc LIMIT 500";
    // The argument count is zero because the status value is written into the SQL text rather than
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdComment = CursorUtil.getColumnIndexOrThrow(_cursor, "id_comment");
      final int _cursorIndexOfTimestampAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampAdded");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfVerseNum = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_num");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "version_id");
      final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
      final int _cursorIndexOfVerseContent = CursorUtil.getColumnIndexOrThrow(_cursor, "verseContent");
      final int _cursorIndexOfChapterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_code");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "book_name");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      // Rows are kept in the order the query returns them, so the list preserves the descending
      // timestampAdded sort.
      final List<VerseNoteV2> _result = new ArrayList<VerseNoteV2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VerseNoteV2 _item;
        final Long _tmpId_comment;
        if (_cursor.isNull(_cursorIndexOfIdComment)) {
          _tmpId_comment = null;
        } else {
          _tmpId_comment = _cursor.getLong(_cursorIndexOfIdComment);
        }
        final String _tmpTimestampAdded;
        if (_cursor.isNull(_cursorIndexOfTimestampAdded)) {
          _tmpTimestampAdded = null;
        } else {
          _tmpTimestampAdded = _cursor.getString(_cursorIndexOfTimestampAdded);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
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
        _item = new VerseNoteV2(_tmpId_comment,_tmpTimestampAdded,_tmpNote,_tmpVerse_num,_tmpChapter_id,_tmpBook_id,_tmpVersion_id,_tmpLanguage_id,_tmpVerseContent,_tmpChapter_code,_tmpBook_name,_tmpSync_status);
        _result.add(_item);
      }
      // If no note has been soft-deleted, the result is an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VerseNoteV2> getNotesByChapter(final long chapterId) {
    // As in getAllNotes, "IS NOT 'delete'" keeps rows with a NULL sync_status. There is no
    // limit and no ordering, so the order of the rows is not fixed.
    final String _sql = "SELECT * FROM versenotev2 WHERE chapter_id = ? and sync_status is not 'delete'";
    // The argument count of 1 matches the single placeholder. Acquiring with a smaller count would
    // leave no slot for the bind below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Index 1 is the only placeholder, chapter_id. Notes in any other chapter are filtered out in
    // SQL, not in Java.
    _statement.bindLong(_argIndex, chapterId);
    __db.assertNotSuspendingTransaction();
    // The suspending-transaction check runs before the query, as in the other read methods.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdComment = CursorUtil.getColumnIndexOrThrow(_cursor, "id_comment");
      final int _cursorIndexOfTimestampAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampAdded");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfVerseNum = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_num");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "version_id");
      final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
      final int _cursorIndexOfVerseContent = CursorUtil.getColumnIndexOrThrow(_cursor, "verseContent");
      final int _cursorIndexOfChapterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_code");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "book_name");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final List<VerseNoteV2> _result = new ArrayList<VerseNoteV2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VerseNoteV2 _item;
        final Long _tmpId_comment;
        if (_cursor.isNull(_cursorIndexOfIdComment)) {
          _tmpId_comment = null;
        } else {
          _tmpId_comment = _cursor.getLong(_cursorIndexOfIdComment);
        }
        final String _tmpTimestampAdded;
        if (_cursor.isNull(_cursorIndexOfTimestampAdded)) {
          _tmpTimestampAdded = null;
        } else {
          _tmpTimestampAdded = _cursor.getString(_cursorIndexOfTimestampAdded);
        }
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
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
        _item = new VerseNoteV2(_tmpId_comment,_tmpTimestampAdded,_tmpNote,_tmpVerse_num,_tmpChapter_id,_tmpBook_id,_tmpVersion_id,_tmpLanguage_id,_tmpVerseContent,_tmpChapter_code,_tmpBook_name,_tmpSync_status);
        _result.add(_item);
      }
      // A chapter with no visible notes gives an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll(final List<VerseNoteV2> notes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each note is deleted by its id_comment alone, all inside one transaction. Notes with a
      // null or unknown id delete nothing, and a failure rolls back the whole list.
      __deletionAdapterOfVerseNoteV2.handleMultiple(notes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list, meaning this DAO needs no type converters. Every column maps directly
   * to a String, a Long or a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
