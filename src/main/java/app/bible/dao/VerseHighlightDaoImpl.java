/*
 * Stores verse highlights in the versehighlightv2 table of a Room database and reads them back as
 * VerseHighlightV2 objects, with the color held in an embedded ColorHighlight. There are four
 * write paths: insertAll and updateAll write whole entities through adapters that bind all
 * thirteen columns, deleteAll removes rows by id_highlight, and markHighlightDeleted only flags
 * the rows that match a verse and chapter. There are five read paths, and each runs one SELECT and
 * maps every row column by column in the same way; they differ only in their WHERE, ORDER BY and
 * LIMIT. The adapters and the shared statement are built once in the constructor on the one
 * database handle. Each overridden DAO method checks that it is not inside a suspending
 * transaction before it touches the database.
 */
package app.bible.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2;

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
 * Maps VerseHighlightV2 to the versehighlightv2 table. Deleting by verse is a soft delete: the row
 * stays and its sync_status becomes 'delete'. The queries below each choose a side of that value,
 * so a new query must filter on it explicitly.
 */
public final class VerseHighlightDaoImpl implements VerseHighlightDao {
  /**
   * Shared by every method: each statement holder is bound to it in the constructor, and every
   * transaction here begins and ends on it.
   */
  public final RoomDatabase database;

  /**
   * Holds the INSERT OR REPLACE that insertAll runs once per entity. It is built once and then
   * reused, so the SQL is not compiled again on each call.
   */
  public final EntityInsertionAdapter<VerseHighlightV2> insertionAdapter;

  /**
   * Holds the DELETE by id_highlight used by deleteAll. It removes rows outright, unlike
   * markDeletedStatement, which keeps them.
   */
  public final EntityDeletionOrUpdateAdapter<VerseHighlightV2> deletionAdapter;

  /**
   * Holds the UPDATE OR ABORT used by updateAll. It rewrites all thirteen columns of the row whose
   * id_highlight matches.
   */
  public final EntityDeletionOrUpdateAdapter<VerseHighlightV2> updateAdapter;

  /**
   * Reused by markHighlightDeleted, which acquires its statement and hands it back with release on
   * every call.
   */
  public final SharedSQLiteStatement markDeletedStatement;

  /**
   * Only creates the statement holders. Nothing is read or written here, and each SQL string is
   * compiled when its holder's statement is first needed.
   */
  public VerseHighlightDaoImpl(final RoomDatabase database) {
    this.database = database;
    // Binds an entity to the thirteen placeholders in the order of the column list below, so the
    // bind indexes and the column list must change together.
    this.insertionAdapter = new EntityInsertionAdapter<VerseHighlightV2>(database) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that collides with an existing one on a unique or
        // primary-key column replaces it instead of failing. All thirteen columns are overwritten,
        // sync_status included.
        return "INSERT OR REPLACE INTO `VerseHighlightV2` (`id_highlight`,`timestampAdded`,`verse_num`,`chapter_id`,`book_id`,`version_id`,`language_id`,`verseContent`,`chapter_code`,`book_name`,`sync_status`,`id_color`,`colorCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // bindLong and bindString take non-null values, so each nullable field is checked first and
      // written with bindNull when it is absent. For example, an entity with a null verseContent
      // and a set book_name writes NULL at index 8 and the name at index 10.
      @Override
      public void bind(final SupportSQLiteStatement statement, final VerseHighlightV2 entity) {
        if (entity.getId_highlight() == null) {
          statement.bindNull(1);
        } else {
          // getId_highlight returns a boxed Long, which is unboxed here only after the null check
          // above, so the unboxing cannot throw.
          statement.bindLong(1, entity.getId_highlight());
        }
        if (entity.getTimestampAdded() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTimestampAdded());
        }
        if (entity.getVerse_num() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVerse_num());
        }
        // Chapter, book, version and language ids are primitive longs, so they are never bound as
        // NULL. The readers fetch them without a null check to match.
        statement.bindLong(4, entity.getChapter_id());
        statement.bindLong(5, entity.getBook_id());
        statement.bindLong(6, entity.getVersion_id());
        statement.bindLong(7, entity.getLanguage_id());
        if (entity.getVerseContent() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVerseContent());
        }
        if (entity.getChapter_code() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getChapter_code());
        }
        if (entity.getBook_name() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getBook_name());
        }
        if (entity.getSync_status() == null) {
          statement.bindNull(11);
        } else {
          // The status is stored exactly as given and this adapter sets no default. Whether an
          // inserted row later shows up in getUnsynced or getDeleted depends entirely on the value
          // the caller put in sync_status.
          statement.bindString(11, entity.getSync_status());
        }
        // The embedded ColorHighlight is flattened into id_color (12) and colorCode (13). A null
        // color writes NULL to both.
        final ColorHighlight _tmpColor = entity.getColor();
        if (_tmpColor != null) {
          // A color may exist with only one of its fields set. Each field is checked on its own,
          // so id_color can be stored while colorCode is NULL, or the other way round.
          if (_tmpColor.getId_color() == null) {
            statement.bindNull(12);
          } else {
            statement.bindLong(12, _tmpColor.getId_color());
          }
          if (_tmpColor.getColorCode() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpColor.getColorCode());
          }
        } else {
          statement.bindNull(12);
          statement.bindNull(13);
        }
      }
    };
    // Used only by deleteAll. Its single placeholder is the key.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<VerseHighlightV2>(database) {
      @Override
      public String createQuery() {
        // Deletes by id_highlight only. An entity with a null id matches no row, because = NULL is
        // never true in SQL.
        return "DELETE FROM `VerseHighlightV2` WHERE `id_highlight` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final VerseHighlightV2 entity) {
        if (entity.getId_highlight() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId_highlight());
        }
      }
    };
    // Uses the same column order as the insertion adapter, with the key repeated as the last
    // placeholder.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<VerseHighlightV2>(database) {
      @Override
      public String createQuery() {
        // There are fourteen placeholders: 1 to 13 set the new values and 14 is the WHERE key.
        // id_highlight is both rewritten and matched with the same value, so this statement cannot
        // change a row's key. With OR ABORT, a constraint violation fails the statement instead of
        // replacing the row or skipping it.
        return "UPDATE OR ABORT `VerseHighlightV2` SET `id_highlight` = ?,`timestampAdded` = ?,`verse_num` = ?,`chapter_id` = ?,`book_id` = ?,`version_id` = ?,`language_id` = ?,`verseContent` = ?,`chapter_code` = ?,`book_name` = ?,`sync_status` = ?,`id_color` = ?,`colorCode` = ? WHERE `id_highlight` = ?";
      }

      // Indexes 1 to 13 are bound exactly as in the insertion adapter above. A column added to one
      // adapter must be added to the other at the same index, or values land in the wrong columns.
      @Override
      public void bind(final SupportSQLiteStatement statement, final VerseHighlightV2 entity) {
        if (entity.getId_highlight() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId_highlight());
        }
        if (entity.getTimestampAdded() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTimestampAdded());
        }
        if (entity.getVerse_num() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVerse_num());
        }
        statement.bindLong(4, entity.getChapter_id());
        statement.bindLong(5, entity.getBook_id());
        statement.bindLong(6, entity.getVersion_id());
        statement.bindLong(7, entity.getLanguage_id());
        if (entity.getVerseContent() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVerseContent());
        }
        if (entity.getChapter_code() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getChapter_code());
        }
        if (entity.getBook_name() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getBook_name());
        }
        if (entity.getSync_status() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSync_status());
        }
        // With a null color, both color columns become NULL, and the readers turn that back into a
        // null color. With a color whose fields are both set, both values are kept.
        final ColorHighlight _tmpColor = entity.getColor();
        if (_tmpColor != null) {
          if (_tmpColor.getId_color() == null) {
            statement.bindNull(12);
          } else {
            statement.bindLong(12, _tmpColor.getId_color());
          }
          if (_tmpColor.getColorCode() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpColor.getColorCode());
          }
        } else {
          statement.bindNull(12);
          statement.bindNull(13);
        }
        // This is the WHERE key. A null id binds NULL, and id_highlight = NULL matches no row, so
        // the update affects nothing.
        if (entity.getId_highlight() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getId_highlight());
        }
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from versehighlightv2 where verse_num = ? and chapter_id = ?";
        return _query;
      }
    };
    this.markDeletedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Marks rows rather than removing them. Every row matching both verse_num and chapter_id
        // is flagged, so duplicates for one verse are flagged together.
        final String _query = "UPDATE versehighlightv2 SET sync_status='delete'  WHERE verse_num = ? and chapter_id = ?";
        return _query;
      }
    };
  }

  /**
   * Soft-deletes the highlights of one verse. For example, verseNumber "3" and chapterId 12 set
   * sync_status to 'delete' on every row with verse_num '3' and chapter_id 12. After that, getAll
   * and getByChapter skip those rows, getDeleted lists them, and getHighlight can still return
   * one. When nothing matches, no row changes and no error is raised.
   */
  @Override
  public void markHighlightDeleted(final String verseNumber, final long chapterId) {
    // Throws when this blocking call is made from inside a suspending Room transaction, before any
    // statement is taken from markDeletedStatement.
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.markDeletedStatement.acquire();
    int _argIndex = 1;
    // A null verseNumber binds NULL, and verse_num = NULL is never true, so the update then flags
    // no row.
    if (verseNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, verseNumber);
    }
    // Placeholder 2 is chapter_id, in the same order as the WHERE clause of the UPDATE.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, chapterId);
    // setTransactionSuccessful() runs only if executeUpdateDelete returns. The finally block runs even
    // when it throws, so endTransaction() always runs and the statement is always handed back to
    // markDeletedStatement.
    this.database.beginTransaction();
    try {
      // executeUpdateDelete returns the number of changed rows, but it is dropped here, so a
      // caller cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.markDeletedStatement.release(_stmt);
    }
  }

  /**
   * Presizing, mapping and closing work as in the other readers. As a worked case, with 600
   * visible rows the 100 with the smallest timestampAdded are not returned by this method,
   * although getByChapter can still return them for their chapter.
   */
  @Override
  public List<VerseHighlightV2> getAll() {
    // IS NOT is null-safe in SQLite, so rows whose sync_status is NULL are returned as well;
    // writing != instead would drop them. Only the 500 rows with the greatest timestampAdded come
    // back, newest first.
    final String _sql = "SELECT * from versehighlightv2  where sync_status is not 'delete' order by timestampAdded desc LIMIT 500";
    // Takes a pooled query object sized for zero bound arguments. The release in the finally block
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    // Runs on the calling thread. The false asks DBUtil not to copy the cursor into memory first,
    // and the null means there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column indexes are looked up by name, so only the column names of SELECT * matter, not
      // their order.
      final int _cursorIndexOfIdHighlight = CursorUtil.getColumnIndexOrThrow(_cursor, "id_highlight");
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
      final int _cursorIndexOfIdColor = CursorUtil.getColumnIndexOrThrow(_cursor, "id_color");
      final int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
      // The list is presized to the row count. No matching rows gives an empty list, never null.
      final List<VerseHighlightV2> _result = new ArrayList<VerseHighlightV2>(_cursor.getCount());
      // moveToNext starts before the first row, so the body runs once per row and not at all for
      // an empty result.
      while (_cursor.moveToNext()) {
        final VerseHighlightV2 _item;
        final Long _tmpId_highlight;
        // The isNull check comes before getLong, and the boxed Long keeps a NULL key as null
        // instead of turning it into a number.
        if (_cursor.isNull(_cursorIndexOfIdHighlight)) {
          _tmpId_highlight = null;
        } else {
          _tmpId_highlight = _cursor.getLong(_cursorIndexOfIdHighlight);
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
        // Read without a null check, because these columns are always written with bindLong.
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
        // A NULL status stays null here. getAll and getByChapter still return such a row, but
        // getUnsynced and getDeleted never do.
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _tmpSync_status = null;
        } else {
          _tmpSync_status = _cursor.getString(_cursorIndexOfSyncStatus);
        }
        final ColorHighlight _tmpColor;
        // A ColorHighlight is built when at least one of id_color and colorCode is non-NULL, and
        // the color is null when both are NULL. A color written with both fields null therefore
        // reads back as a null color, not an empty object.
        if (!(_cursor.isNull(_cursorIndexOfIdColor) && _cursor.isNull(_cursorIndexOfColorCode))) {
          final Long _tmpId_color;
          if (_cursor.isNull(_cursorIndexOfIdColor)) {
            _tmpId_color = null;
          } else {
            _tmpId_color = _cursor.getLong(_cursorIndexOfIdColor);
          }
          final String _tmpColorCode;
          if (_cursor.isNull(_cursorIndexOfColorCode)) {
            _tmpColorCode = null;
          } else {
            _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
          }
          // The arguments go id first, then code, in the same order as the two columns.
          _tmpColor = new ColorHighlight(_tmpId_color,_tmpColorCode);
        } else {
          _tmpColor = null;
        }
        // The constructor takes the color before sync_status, although the table stores
        // sync_status before id_color and colorCode. The arguments here follow the constructor,
        // not the column order.
        _item = new VerseHighlightV2(_tmpId_highlight,_tmpTimestampAdded,_tmpVerse_num,_tmpChapter_id,_tmpBook_id,_tmpVersion_id,_tmpLanguage_id,_tmpVerseContent,_tmpChapter_code,_tmpBook_name,_tmpColor,_tmpSync_status);
        _result.add(_item);
      }
      // The finally block still runs after this return, so the cursor is closed and the query
      // released before the caller gets the list.
      return _result;
    } finally {
      // The cursor is closed and the query statement released on every path, including when row
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VerseHighlightV2 getHighlight(final String verseNum, final long chapterId) {
    // Returns the first row for this verse and chapter, or null when none matches. There is no
    // sync_status filter, so a soft-deleted row can be returned. With no ORDER BY, which of
    // several duplicate rows comes back is not fixed.
    final String _sql = "SELECT * from versehighlightv2 where verse_num = ? and chapter_id = ? limit 1";
    // Two is the number of ? placeholders in the SQL: the verse number is first and the chapter id
    // second.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null verseNum binds NULL, and verse_num = NULL is never true in SQL, so the method then
    // always returns null.
    if (verseNum == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, verseNum);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapterId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws when the result has no column of that name. A column renamed
      // in the table therefore fails here instead of filling the wrong field.
      final int _cursorIndexOfIdHighlight = CursorUtil.getColumnIndexOrThrow(_cursor, "id_highlight");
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
      final int _cursorIndexOfIdColor = CursorUtil.getColumnIndexOrThrow(_cursor, "id_color");
      final int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
      final VerseHighlightV2 _result;
      // moveToFirst is false when no row matched. Because of LIMIT 1, at most one row is ever
      // read.
      if (_cursor.moveToFirst()) {
        final Long _tmpId_highlight;
        if (_cursor.isNull(_cursorIndexOfIdHighlight)) {
          _tmpId_highlight = null;
        } else {
          _tmpId_highlight = _cursor.getLong(_cursorIndexOfIdHighlight);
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
        final ColorHighlight _tmpColor;
        if (!(_cursor.isNull(_cursorIndexOfIdColor) && _cursor.isNull(_cursorIndexOfColorCode))) {
          final Long _tmpId_color;
          if (_cursor.isNull(_cursorIndexOfIdColor)) {
            _tmpId_color = null;
          } else {
            _tmpId_color = _cursor.getLong(_cursorIndexOfIdColor);
          }
          final String _tmpColorCode;
          if (_cursor.isNull(_cursorIndexOfColorCode)) {
            _tmpColorCode = null;
          } else {
            _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
          }
          _tmpColor = new ColorHighlight(_tmpId_color,_tmpColorCode);
        } else {
          _tmpColor = null;
        }
        // Mapped in the same way as in getAll, so this result carries the same field values that
        // getAll would give for that row.
        _result = new VerseHighlightV2(_tmpId_highlight,_tmpTimestampAdded,_tmpVerse_num,_tmpChapter_id,_tmpBook_id,_tmpVersion_id,_tmpLanguage_id,_tmpVerseContent,_tmpChapter_code,_tmpBook_name,_tmpColor,_tmpSync_status);
      } else {
        // When no row matches, the result is null rather than an empty entity, so callers must
        // check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VerseHighlightV2> getUnsynced() {
    // Returns rows whose sync_status is exactly 'not_sync', with no ordering and no cap. Rows
    // flagged 'delete' by markHighlightDeleted are not included.
    final String _sql = "select *from versehighlightv2 where sync_status is 'not_sync'";
    // Zero arguments, because 'not_sync' is written into the SQL rather than bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfIdHighlight = CursorUtil.getColumnIndexOrThrow(_cursor, "id_highlight");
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
      final int _cursorIndexOfIdColor = CursorUtil.getColumnIndexOrThrow(_cursor, "id_color");
      final int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
      // Presized from getCount. When no row has the status 'not_sync', this stays an empty list.
      final List<VerseHighlightV2> _result = new ArrayList<VerseHighlightV2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VerseHighlightV2 _item;
        final Long _tmpId_highlight;
        if (_cursor.isNull(_cursorIndexOfIdHighlight)) {
          _tmpId_highlight = null;
        } else {
          _tmpId_highlight = _cursor.getLong(_cursorIndexOfIdHighlight);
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
        final ColorHighlight _tmpColor;
        if (!(_cursor.isNull(_cursorIndexOfIdColor) && _cursor.isNull(_cursorIndexOfColorCode))) {
          final Long _tmpId_color;
          if (_cursor.isNull(_cursorIndexOfIdColor)) {
            _tmpId_color = null;
          } else {
            _tmpId_color = _cursor.getLong(_cursorIndexOfIdColor);
          }
          final String _tmpColorCode;
          if (_cursor.isNull(_cursorIndexOfColorCode)) {
            _tmpColorCode = null;
          } else {
            _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
          }
          _tmpColor = new ColorHighlight(_tmpId_color,_tmpColorCode);
        } else {
          _tmpColor = null;
        }
        _item = new VerseHighlightV2(_tmpId_highlight,_tmpTimestampAdded,_tmpVerse_num,_tmpChapter_id,_tmpBook_id,_tmpVersion_id,_tmpLanguage_id,_tmpVerseContent,_tmpChapter_code,_tmpBook_name,_tmpColor,_tmpSync_status);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Because the insert is OR REPLACE, an entity that collides on a unique key replaces the
   * existing row, so a row flagged 'delete' can be overwritten with another status. An empty list
   * begins and commits a transaction that writes nothing.
   */
  @Override
  public void insertAll(final List<VerseHighlightV2> highlights) {
    this.database.assertNotSuspendingTransaction();
    // The whole list is written in one transaction, marked successful only if every row went
    // through; an exception on any row skips it, while endTransaction() still runs.
    this.database.beginTransaction();
    try {
      // Binds and runs the one compiled statement once per entity, in list order. If two entities
      // in the list share a unique key, the later one replaces the earlier.
      this.insertionAdapter.insert(highlights);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Unlike markHighlightDeleted, this removes the rows, so they disappear from getDeleted as well
   * as from every other query here. An entity whose id matches no row is passed over without
   * error, because a DELETE that affects zero rows is not a failure.
   */
  @Override
  public void deleteAll(final List<VerseHighlightV2> highlights) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Each entity is matched by id_highlight alone, and its other fields are ignored.
      this.deletionAdapter.handleMultiple(highlights);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * All entities are updated in one transaction. If OR ABORT fails on any entity, the exception
   * skips setTransactionSuccessful, and endTransaction then rolls back the entities already
   * updated earlier in the list as well.
   */
  @Override
  public void updateAll(final List<VerseHighlightV2> highlights) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Rows are matched by id_highlight. An entity with no matching row, or with a null id,
      // changes nothing and is not inserted.
      this.updateAdapter.handleMultiple(highlights);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<VerseHighlightV2> getByChapter(final long chapterId) {
    // Uses the same null-safe IS NOT filter as getAll, so soft-deleted rows are hidden and
    // NULL-status rows stay visible. Unlike getAll, there is no ordering and no 500-row cap.
    final String _sql = "select * from versehighlightv2 where  chapter_id = ? and sync_status is not 'delete'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final int _argIndex = 1;
    // The chapter id is the only bound value. The status filter is written into the SQL.
    _statement.bindLong(_argIndex, chapterId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfIdHighlight = CursorUtil.getColumnIndexOrThrow(_cursor, "id_highlight");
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
      final int _cursorIndexOfIdColor = CursorUtil.getColumnIndexOrThrow(_cursor, "id_color");
      final int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
      // This list is empty when the chapter has no highlights whose status is other than 'delete'.
      final List<VerseHighlightV2> _result = new ArrayList<VerseHighlightV2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VerseHighlightV2 _item;
        final Long _tmpId_highlight;
        if (_cursor.isNull(_cursorIndexOfIdHighlight)) {
          _tmpId_highlight = null;
        } else {
          _tmpId_highlight = _cursor.getLong(_cursorIndexOfIdHighlight);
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
        final ColorHighlight _tmpColor;
        if (!(_cursor.isNull(_cursorIndexOfIdColor) && _cursor.isNull(_cursorIndexOfColorCode))) {
          final Long _tmpId_color;
          if (_cursor.isNull(_cursorIndexOfIdColor)) {
            _tmpId_color = null;
          } else {
            _tmpId_color = _cursor.getLong(_cursorIndexOfIdColor);
          }
          final String _tmpColorCode;
          if (_cursor.isNull(_cursorIndexOfColorCode)) {
            _tmpColorCode = null;
          } else {
            _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
          }
          _tmpColor = new ColorHighlight(_tmpId_color,_tmpColorCode);
        } else {
          _tmpColor = null;
        }
        _item = new VerseHighlightV2(_tmpId_highlight,_tmpTimestampAdded,_tmpVerse_num,_tmpChapter_id,_tmpBook_id,_tmpVersion_id,_tmpLanguage_id,_tmpVerseContent,_tmpChapter_code,_tmpBook_name,_tmpColor,_tmpSync_status);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VerseHighlightV2> getDeleted() {
    // Returns only rows soft-deleted with sync_status 'delete', at
    // most 500, newest timestampAdded first. Rows with a NULL status are left out because IS
    // 'delete' is false for NULL.
    final String _sql = "SELECT * from versehighlightv2  where sync_status is  'delete' order by timestampAdded desc LIMIT 500";
    // Zero arguments, because 'delete' is written into the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfIdHighlight = CursorUtil.getColumnIndexOrThrow(_cursor, "id_highlight");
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
      final int _cursorIndexOfIdColor = CursorUtil.getColumnIndexOrThrow(_cursor, "id_color");
      final int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
      final List<VerseHighlightV2> _result = new ArrayList<VerseHighlightV2>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VerseHighlightV2 _item;
        final Long _tmpId_highlight;
        if (_cursor.isNull(_cursorIndexOfIdHighlight)) {
          _tmpId_highlight = null;
        } else {
          _tmpId_highlight = _cursor.getLong(_cursorIndexOfIdHighlight);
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
        final ColorHighlight _tmpColor;
        if (!(_cursor.isNull(_cursorIndexOfIdColor) && _cursor.isNull(_cursorIndexOfColorCode))) {
          final Long _tmpId_color;
          if (_cursor.isNull(_cursorIndexOfIdColor)) {
            _tmpId_color = null;
          } else {
            _tmpId_color = _cursor.getLong(_cursorIndexOfIdColor);
          }
          final String _tmpColorCode;
          if (_cursor.isNull(_cursorIndexOfColorCode)) {
            _tmpColorCode = null;
          } else {
            _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
          }
          _tmpColor = new ColorHighlight(_tmpId_color,_tmpColorCode);
        } else {
          _tmpColor = null;
        }
        // Every item here reads back with sync_status 'delete', since that is the only status the
        // query lets through.
        _item = new VerseHighlightV2(_tmpId_highlight,_tmpTimestampAdded,_tmpVerse_num,_tmpChapter_id,_tmpBook_id,_tmpVersion_id,_tmpLanguage_id,_tmpVerseContent,_tmpChapter_code,_tmpBook_name,_tmpColor,_tmpSync_status);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed: every column maps to a long or a String, and ColorHighlight is
   * flattened into two plain columns.
   */
  public static List<Class<?>> getRequiredConverters() {
    // Collections.emptyList returns a shared immutable empty list, so callers cannot add
    // converters to it.
    return Collections.emptyList();
  }
}
