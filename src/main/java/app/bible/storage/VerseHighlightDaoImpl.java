/*
 * Stores and loads VerseHighlight rows in one flat table that keeps the highlight's id, timestamp
 * and color alongside prefixed verse, book and Bible version columns. The constructor records the
 * database and sets up an insert-or-replace adapter, whose bind method flattens a highlight into
 * eighteen positional parameters, plus a delete keyed on the verse id. getHighlights reads back up
 * to 500 rows, newest first, resolves each column index by name and rebuilds the nested color,
 * verse, book and version objects. Any group whose columns are all NULL comes back as null. The
 * write and read paths share the same column names, so changing one side means changing the other.
 */
package app.bible.storage;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVerse;
import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVersion;
import com.belnorex.bible.verses.biblegateway.bibledata.models.Book;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseHighlight;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements VerseHighlightDao against a RoomDatabase supplied by the caller; apart from that
 * database it keeps no state between calls.
 */
public final class VerseHighlightDaoImpl implements VerseHighlightDao {
  /**
   * Database used by getHighlights for the transaction check and for running its query.
   */
  public final RoomDatabase database;

  /**
   * Keeps the database first; the adapter and delete statement below are constructed with that
   * same instance.
   */
  public VerseHighlightDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // The insert and delete statements are created here but not kept.
    new EntityInsertionAdapter<VerseHighlight>(__db) {
      @Override
      public String createQuery() {
        // Eighteen columns, bound in this order. The color takes positions 3 and 4, so every
        // verse, book and version position is one higher than in VerseCommentDaoImpl. Adding or
        // reordering a column means renumbering every later bind. OR REPLACE deletes a row that
        // clashes on a unique key and writes the new one.
        return "INSERT OR REPLACE INTO `VerseHighlight` (`id_highlight`,`timestampAdded`,`id_color`,`colorCode`,`id`,`verse_text`,`chapter_number`,`verse_number`,`book`,`book_id`,`book_book_name`,`book_description`,`book_testament`,`book_bibleVersion`,`bookVersion_id`,`bookVersion_version_name`,`bookVersion_version_short_name`,`bookVersion_description`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VerseHighlight entity) {
        // Boxed getters are checked before bindLong or bindString, because unboxing a null Long
        // would throw; null values are stored as SQL NULL.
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
        // A missing color binds NULL to both 3 and 4, so the reader sees two NULLs and rebuilds
        // the color as null; a present color with a null id still writes its code.
        final ColorHighlight _tmpColor = entity.getColor();
        if (_tmpColor != null) {
          if (_tmpColor.getId_color() == null) {
            statement.bindNull(3);
          } else {
            statement.bindLong(3, _tmpColor.getId_color());
          }
          if (_tmpColor.getColorCode() == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, _tmpColor.getColorCode());
          }
        } else {
          statement.bindNull(3);
          statement.bindNull(4);
        }
        // The verse takes positions 5-9 here; a missing verse clears all five, and for a present
        // verse, book at 9 is bound with no null check.
        final BibleVerse _tmpVerse = entity.getVerse();
        if (_tmpVerse != null) {
          if (_tmpVerse.getId() == null) {
            statement.bindNull(5);
          } else {
            statement.bindLong(5, _tmpVerse.getId());
          }
          if (_tmpVerse.getVerseText() == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmpVerse.getVerseText());
          }
          if (_tmpVerse.getChapterNumber() == null) {
            statement.bindNull(7);
          } else {
            statement.bindString(7, _tmpVerse.getChapterNumber());
          }
          if (_tmpVerse.getVerseNumber() == null) {
            statement.bindNull(8);
          } else {
            statement.bindString(8, _tmpVerse.getVerseNumber());
          }
          statement.bindLong(9, _tmpVerse.getBook());
        } else {
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
        }
        // For a present Book, id, testament and bibleVersion go in with no null check, so
        // positions 10, 13 and 14 hold values; only name and description can be NULL.
        final Book _tmpBook_obj = entity.getBook_obj();
        if (_tmpBook_obj != null) {
          statement.bindLong(10, _tmpBook_obj.getId());
          if (_tmpBook_obj.getBookName() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmpBook_obj.getBookName());
          }
          if (_tmpBook_obj.getDescription() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpBook_obj.getDescription());
          }
          statement.bindLong(13, _tmpBook_obj.getTestament());
          statement.bindLong(14, _tmpBook_obj.getBibleVersion());
        } else {
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
        }
        // Version group at 15-18: the id is written whenever the object exists, and the three
        // strings only when non-null, matching the four-column test used when reading.
        final BibleVersion _tmpBibleVersion_obj = entity.getBibleVersion_obj();
        if (_tmpBibleVersion_obj != null) {
          statement.bindLong(15, _tmpBibleVersion_obj.getId());
          if (_tmpBibleVersion_obj.getVersionName() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpBibleVersion_obj.getVersionName());
          }
          if (_tmpBibleVersion_obj.getVersionShortName() == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmpBibleVersion_obj.getVersionShortName());
          }
          if (_tmpBibleVersion_obj.getDescription() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpBibleVersion_obj.getDescription());
          }
        } else {
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
        }
      }
    };
    // Matches the id column, which holds the embedded verse's id rather than id_highlight, so
    // every highlight on that verse id matches one execution.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from versehighlight where id = ?";
        return _query;
      }
    };
  }

  /**
   * Empty because every column is read and written directly as a long or a string, with no type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<VerseHighlight> getHighlights() {
    // Up to 500 rows, sorted descending on timestampAdded as stored; with no offset, rows past the
    // 500th are not returned by this method.
    final String _sql = "SELECT * from versehighlight order by timestampAdded desc LIMIT 500";
    // No placeholders, so zero arguments; the pooled query object is released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room check that rejects this blocking read when made inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // Runs without copying the cursor and with no cancellation signal, so the open cursor must be
    // closed before this method returns.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Names are resolved once before the loop; a column missing from the table throws here,
      // before any row is built.
      final int _cursorIndexOfIdHighlight = CursorUtil.getColumnIndexOrThrow(_cursor, "id_highlight");
      final int _cursorIndexOfTimestampAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampAdded");
      // This index is id_color; in this method _cursorIndexOfId_1 is the verse id and _2 and _3
      // are the book and version ids, one step off from the names in VerseCommentDaoImpl.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_color");
      final int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVerseText = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_text");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_number");
      final int _cursorIndexOfVerseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_number");
      final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "book");
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "book_book_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "book_description");
      final int _cursorIndexOfTestament = CursorUtil.getColumnIndexOrThrow(_cursor, "book_testament");
      final int _cursorIndexOfBibleVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "book_bibleVersion");
      final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVersion_id");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVersion_version_name");
      final int _cursorIndexOfVersionShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVersion_version_short_name");
      final int _cursorIndexOfDescription_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVersion_description");
      // Presized to the row count, which the LIMIT keeps at 500 or fewer.
      final List<VerseHighlight> _result = new ArrayList<VerseHighlight>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VerseHighlight _item;
        final Long _tmpId_highlight;
        // Each nullable value is tested with isNull first, so SQL NULL turns into a Java null
        // rather than a default.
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
        final ColorHighlight _tmpColor;
        // A color is built unless both of its columns are NULL. Example: id_color NULL with
        // colorCode present gives a ColorHighlight with a null id and that code.
        if ((_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfColorCode))) {
          _tmpColor = null;
        } else {
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final String _tmpColorCode;
          if (_cursor.isNull(_cursorIndexOfColorCode)) {
            _tmpColorCode = null;
          } else {
            _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
          }
          _tmpColor = new ColorHighlight(_tmpId,_tmpColorCode);
        }
        final BibleVerse _tmpVerse;
        // The verse is null only when all five verse columns are NULL; otherwise book is read with
        // getLong and no isNull check, while the other four keep their NULLs.
        if ((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfVerseText) && _cursor.isNull(_cursorIndexOfChapterNumber) && _cursor.isNull(_cursorIndexOfVerseNumber) && _cursor.isNull(_cursorIndexOfBook))) {
          _tmpVerse = null;
        } else {
          final Long _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfId_1)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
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
          _tmpVerse = new BibleVerse(_tmpId_1,_tmpVerseText,_tmpChapterNumber,_tmpVerseNumber,_tmpBook);
        }
        final Book _tmpBook_obj;
        // Same all-NULL test for the book group; once any of its columns is set, id, testament and
        // bibleVersion are read with getLong and no isNull check.
        if ((_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfBookName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfTestament) && _cursor.isNull(_cursorIndexOfBibleVersion))) {
          _tmpBook_obj = null;
        } else {
          final long _tmpId_2;
          _tmpId_2 = _cursor.getLong(_cursorIndexOfId_2);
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
          _tmpBook_obj = new Book(_tmpId_2,_tmpBookName,_tmpDescription,_tmpTestament,_tmpBibleVersion);
        }
        final BibleVersion _tmpBibleVersion_obj;
        // Four columns decide whether a BibleVersion exists; its id is read without a null check,
        // and the three strings are checked one by one.
        if ((_cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfVersionName) && _cursor.isNull(_cursorIndexOfVersionShortName) && _cursor.isNull(_cursorIndexOfDescription_1))) {
          _tmpBibleVersion_obj = null;
        } else {
          final long _tmpId_3;
          _tmpId_3 = _cursor.getLong(_cursorIndexOfId_3);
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
          _tmpBibleVersion_obj = new BibleVersion(_tmpId_3,_tmpVersionName,_tmpVersionShortName,_tmpDescription_1);
        }
        // Null groups are passed through, so a VerseHighlight from this list may lack its color,
        // verse, book or version.
        _item = new VerseHighlight(_tmpId_highlight,_tmpTimestampAdded,_tmpColor,_tmpVerse,_tmpBook_obj,_tmpBibleVersion_obj);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
