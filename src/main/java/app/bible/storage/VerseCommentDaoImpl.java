/*
 * Reads and writes VerseComment rows in one flat table, where the comment's verse, book and Bible
 * version sit as prefixed columns next to the comment's own id, timestamp and text. The
 * constructor keeps the database and builds an insert-or-replace adapter and a delete statement.
 * getAllComments selects up to 500 rows, newest first by the stored timestamp, and resolves every
 * column index by name. It then rebuilds one VerseComment per row, turning each group of columns
 * back into a nested object or null. The bind method and the reader depend on the same column
 * names and groupings, so a change on one side needs the same change on the other.
 */
package app.bible.storage;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVerse;
import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVersion;
import com.belnorex.bible.verses.biblegateway.bibledata.models.Book;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseComment;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements VerseCommentDao over a RoomDatabase supplied by the caller; apart from that database
 * it holds no state between calls.
 */
public final class VerseCommentDaoImpl implements VerseCommentDao {
  /**
   * Database that getAllComments uses both for the transaction check and to open its cursor.
   */
  public final RoomDatabase database;

  /**
   * The database is stored first; both anonymous statement classes below are built with the same
   * instance.
   */
  public VerseCommentDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // The insert and delete statements are created here but not kept.
    new EntityInsertionAdapter<VerseComment>(__db) {
      @Override
      public String createQuery() {
        // Seventeen placeholders, filled by bind in this order: the comment's own fields at 1-3,
        // the verse at 4-8, the book at 9-13 and the version at 14-17; moving or adding a column
        // shifts every later position.
        return "INSERT OR REPLACE INTO `VerseComment` (`id_comment`,`timestampAdded`,`comment`,`id`,`verse_text`,`chapter_number`,`verse_number`,`book`,`book_id`,`book_book_name`,`book_description`,`book_testament`,`book_bibleVersion`,`bookVersion_id`,`bookVersion_version_name`,`bookVersion_version_short_name`,`bookVersion_description`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VerseComment entity) {
        if (entity.getId_comment() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId_comment());
        }
        if (entity.getTimestampAdded() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTimestampAdded());
        }
        if (entity.getComment() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getComment());
        }
        // A missing verse binds NULL to all five verse positions, which lets getAllComments read
        // the verse back as null; for a present verse, book at position 8 is bound with no null
        // check.
        final BibleVerse _tmpVerse = entity.getVerse();
        if (_tmpVerse != null) {
          if (_tmpVerse.getId() == null) {
            statement.bindNull(4);
          } else {
            statement.bindLong(4, _tmpVerse.getId());
          }
          if (_tmpVerse.getVerseText() == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmpVerse.getVerseText());
          }
          if (_tmpVerse.getChapterNumber() == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmpVerse.getChapterNumber());
          }
          if (_tmpVerse.getVerseNumber() == null) {
            statement.bindNull(7);
          } else {
            statement.bindString(7, _tmpVerse.getVerseNumber());
          }
          statement.bindLong(8, _tmpVerse.getBook());
        } else {
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
        }
        // For a present Book, id, testament and bibleVersion are bound with no null check, so
        // positions 9, 12 and 13 hold values while only name and description can be NULL.
        final Book _tmpBook_obj = entity.getBook_obj();
        if (_tmpBook_obj != null) {
          statement.bindLong(9, _tmpBook_obj.getId());
          if (_tmpBook_obj.getBookName() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, _tmpBook_obj.getBookName());
          }
          if (_tmpBook_obj.getDescription() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmpBook_obj.getDescription());
          }
          statement.bindLong(12, _tmpBook_obj.getTestament());
          statement.bindLong(13, _tmpBook_obj.getBibleVersion());
        } else {
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
        }
        // The version group follows the same pattern at 14-17: the id is written whenever the
        // object exists, and the three strings only when they are non-null.
        final BibleVersion _tmpBibleVersion_obj = entity.getBibleVersion_obj();
        if (_tmpBibleVersion_obj != null) {
          statement.bindLong(14, _tmpBibleVersion_obj.getId());
          if (_tmpBibleVersion_obj.getVersionName() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpBibleVersion_obj.getVersionName());
          }
          if (_tmpBibleVersion_obj.getVersionShortName() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpBibleVersion_obj.getVersionShortName());
          }
          if (_tmpBibleVersion_obj.getDescription() == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmpBibleVersion_obj.getDescription());
          }
        } else {
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
        }
      }
    };
    // Matches on the id column, which holds the embedded verse's id rather than id_comment, so one
    // execution covers every comment row stored for that verse id.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM verseComment WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Empty because every column maps straight to a long or a string, with no type converter in
   * between.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<VerseComment> getAllComments() {
    // At most 500 rows, sorted descending on timestampAdded as it is stored; there is no offset,
    // so rows beyond the 500th cannot be reached through this method.
    final String _sql = "SELECT * from VerseComment order by timestampAdded desc LIMIT 500";
    // Zero arguments because the SQL has no placeholders; the query object is taken from a shared
    // pool and handed back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room check that rejects this blocking read when it is called inside a suspending
    // transaction.
    database.assertNotSuspendingTransaction();
    // false keeps the cursor uncopied and null means no cancellation signal, so the cursor stays
    // tied to the database until it is closed below.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Indices are looked up by name, so the column order of SELECT * does not matter, but a
      // missing column throws here before any row is read.
      final int _cursorIndexOfIdComment = CursorUtil.getColumnIndexOrThrow(_cursor, "id_comment");
      final int _cursorIndexOfTimestampAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampAdded");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVerseText = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_text");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_number");
      final int _cursorIndexOfVerseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_number");
      final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "book");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "book_book_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "book_description");
      final int _cursorIndexOfTestament = CursorUtil.getColumnIndexOrThrow(_cursor, "book_testament");
      final int _cursorIndexOfBibleVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "book_bibleVersion");
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVersion_id");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVersion_version_name");
      final int _cursorIndexOfVersionShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVersion_version_short_name");
      final int _cursorIndexOfDescription_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVersion_description");
      // Presized to the row count, which the LIMIT keeps at 500 or fewer.
      final List<VerseComment> _result = new ArrayList<VerseComment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VerseComment _item;
        final Long _tmpId_comment;
        // Each nullable column is tested with isNull first, so SQL NULL becomes a Java null rather
        // than a default number or string.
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
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final BibleVerse _tmpVerse;
        // The verse is null only when all five of its columns are NULL. Example: a row with
        // verse_text set but id, chapter_number, verse_number and book NULL still yields a
        // BibleVerse, holding that text, a null id and chapter and verse numbers, with book read
        // by getLong.
        if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfVerseText) && _cursor.isNull(_cursorIndexOfChapterNumber) && _cursor.isNull(_cursorIndexOfVerseNumber) && _cursor.isNull(_cursorIndexOfBook))) {
          _tmpVerse = null;
        } else {
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final String _tmpVerseText;
          if (_cursor.isNull(_cursorIndexOfVerseText)) {
            _tmpVerseText = null;
          } else {
            _tmpVerseText = _cursor.getString(_cursorIndexOfVerseText);
          }
          final String _tmpChapterNumber;
          if (_cursor.isNull(_cursorIndexOfChapterNumber)) {
            _tmpChapterNumber = null;
          } else {
            _tmpChapterNumber = _cursor.getString(_cursorIndexOfChapterNumber);
          }
          final String _tmpVerseNumber;
          if (_cursor.isNull(_cursorIndexOfVerseNumber)) {
            _tmpVerseNumber = null;
          } else {
            _tmpVerseNumber = _cursor.getString(_cursorIndexOfVerseNumber);
          }
          final long _tmpBook;
          _tmpBook = _cursor.getLong(_cursorIndexOfBook);
          _tmpVerse = new BibleVerse(_tmpId,_tmpVerseText,_tmpChapterNumber,_tmpVerseNumber,_tmpBook);
        }
        final Book _tmpBook_obj;
        // Same all-NULL test for the book group; otherwise id, testament and bibleVersion are read
        // with getLong without an isNull check, while name and description keep their NULLs.
        if ((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfBookName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfTestament) && _cursor.isNull(_cursorIndexOfBibleVersion))) {
          _tmpBook_obj = null;
        } else {
          final long _tmpId_1;
          _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
          final String _tmpBookName;
          if (_cursor.isNull(_cursorIndexOfBookName)) {
            _tmpBookName = null;
          } else {
            _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final long _tmpTestament;
          _tmpTestament = _cursor.getLong(_cursorIndexOfTestament);
          final long _tmpBibleVersion;
          _tmpBibleVersion = _cursor.getLong(_cursorIndexOfBibleVersion);
          _tmpBook_obj = new Book(_tmpId_1,_tmpBookName,_tmpDescription,_tmpTestament,_tmpBibleVersion);
        }
        final BibleVersion _tmpBibleVersion_obj;
        // Four columns decide whether a BibleVersion is built; inside it only the id is read
        // without an isNull check.
        if ((_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfVersionName) && _cursor.isNull(_cursorIndexOfVersionShortName) && _cursor.isNull(_cursorIndexOfDescription_1))) {
          _tmpBibleVersion_obj = null;
        } else {
          final long _tmpId_2;
          _tmpId_2 = _cursor.getLong(_cursorIndexOfId_2);
          final String _tmpVersionName;
          if (_cursor.isNull(_cursorIndexOfVersionName)) {
            _tmpVersionName = null;
          } else {
            _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
          }
          final String _tmpVersionShortName;
          if (_cursor.isNull(_cursorIndexOfVersionShortName)) {
            _tmpVersionShortName = null;
          } else {
            _tmpVersionShortName = _cursor.getString(_cursorIndexOfVersionShortName);
          }
          final String _tmpDescription_1;
          if (_cursor.isNull(_cursorIndexOfDescription_1)) {
            _tmpDescription_1 = null;
          } else {
            _tmpDescription_1 = _cursor.getString(_cursorIndexOfDescription_1);
          }
          _tmpBibleVersion_obj = new BibleVersion(_tmpId_2,_tmpVersionName,_tmpVersionShortName,_tmpDescription_1);
        }
        // Groups that came back null are passed as null, so a VerseComment from this list may lack
        // its verse, book or version.
        _item = new VerseComment(_tmpId_comment,_tmpTimestampAdded,_tmpComment,_tmpVerse,_tmpBook_obj,_tmpBibleVersion_obj);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
