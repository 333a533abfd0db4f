/*
 * Reads saved verse bookmarks from one flat table in which three nested objects are stored as
 * prefixed columns: a verse, its book and a Bible version. The constructor builds an insertion
 * adapter and a delete statement that spell out this layout. The verse_ columns come first, then
 * the book_ columns, then the bookVersion_ columns. Each group is bound as NULL when its object is
 * null. getAllBookmarks reverses that layout, rebuilding each nested object from its column group.
 * It leaves an object null when every column in its group is NULL. The interface exposes only that
 * read.
 */
package app.bible.storage;

import android.database.Cursor;

import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVerse;
import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVersion;
import com.belnorex.bible.verses.biblegateway.bibledata.models.Book;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseBookmark;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VerseBookmarkDaoImpl implements VerseBookmarkDao {
  /**
   * Database handle used by getAllBookmarks for its query.
   */
  public final RoomDatabase __db;

  public VerseBookmarkDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter and delete statement are built here but not kept.
    new EntityInsertionAdapter<VerseBookmark>(__db) {
      @Override
      public String createQuery() {
        // Sixteen placeholders in the order bind() fills them. They are the bookmark id, the
        // timestamp, five verse columns, five book columns and four version columns.
        return "INSERT OR REPLACE INTO `VerseBookmark` (`id_bookmark`,`timestampAdded`,`verse_id`,`verse_verse_text`,`verse_chapter_number`,`verse_verse_number`,`verse_book`,`book_id`,`book_book_name`,`book_description`,`book_testament`,`book_bibleVersion`,`bookVersion_id`,`bookVersion_version_name`,`bookVersion_version_short_name`,`bookVersion_description`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final VerseBookmark entity) {
        // Bookmark id and timestamp are nullable and become NULL when absent.
        if (entity.getId_bookmark() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId_bookmark());
        }
        if (entity.getTimestampAdded() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTimestampAdded());
        }
        // A null verse sets all five of its columns, 3 to 7, to NULL. A present verse binds its
        // nullable fields one by one, while its book number is always bound as a long.
        final BibleVerse _tmpVerse = entity.getVerse();
        if (_tmpVerse != null) {
          if (_tmpVerse.getId() == null) {
            statement.bindNull(3);
          } else {
            statement.bindLong(3, _tmpVerse.getId());
          }
          if (_tmpVerse.getVerseText() == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, _tmpVerse.getVerseText());
          }
          if (_tmpVerse.getChapterNumber() == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmpVerse.getChapterNumber());
          }
          if (_tmpVerse.getVerseNumber() == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmpVerse.getVerseNumber());
          }
          statement.bindLong(7, _tmpVerse.getBook());
        } else {
          statement.bindNull(3);
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
        }
        // Book columns 8 to 12 follow the same group rule. Here id, testament and version number
        // have no null branch.
        final Book _tmpBook_obj = entity.getBook_obj();
        if (_tmpBook_obj != null) {
          statement.bindLong(8, _tmpBook_obj.getId());
          if (_tmpBook_obj.getBookName() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _tmpBook_obj.getBookName());
          }
          if (_tmpBook_obj.getDescription() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, _tmpBook_obj.getDescription());
          }
          statement.bindLong(11, _tmpBook_obj.getTestament());
          statement.bindLong(12, _tmpBook_obj.getBibleVersion());
        } else {
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
        }
        // Version columns 13 to 16 work the same way. The id is bound as a long whenever the
        // object exists, and each of the three text fields is NULL when null.
        final BibleVersion _tmpBibleVersion_obj = entity.getBibleVersion_obj();
        if (_tmpBibleVersion_obj != null) {
          statement.bindLong(13, _tmpBibleVersion_obj.getId());
          if (_tmpBibleVersion_obj.getVersionName() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpBibleVersion_obj.getVersionName());
          }
          if (_tmpBibleVersion_obj.getVersionShortName() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpBibleVersion_obj.getVersionShortName());
          }
          if (_tmpBibleVersion_obj.getDescription() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpBibleVersion_obj.getDescription());
          }
        } else {
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause matches on verse_id, so every row sharing that verse id fits it.
        final String _query = "DELETE FROM versebookmark WHERE verse_id = ?";
        return _query;
      }
    };
  }

  @Override
  public List<VerseBookmark> getAllBookmarks() {
    // Newest first by timestampAdded, capped at 500 rows. SQLite table names ignore case, so
    // versebookmark is the same table the insert calls VerseBookmark.
    final String _sql = "SELECT * from versebookmark order by timestampAdded desc LIMIT 500";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All sixteen column positions are resolved by name once, before the loop, and a missing
      // column throws.
      final int _cursorIndexOfIdBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "id_bookmark");
      final int _cursorIndexOfTimestampAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampAdded");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_id");
      final int _cursorIndexOfVerseText = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_verse_text");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_chapter_number");
      final int _cursorIndexOfVerseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_verse_number");
      final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_book");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "book_book_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "book_description");
      final int _cursorIndexOfTestament = CursorUtil.getColumnIndexOrThrow(_cursor, "book_testament");
      final int _cursorIndexOfBibleVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "book_bibleVersion");
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVersion_id");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVersion_version_name");
      final int _cursorIndexOfVersionShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVersion_version_short_name");
      final int _cursorIndexOfDescription_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVersion_description");
      final List<VerseBookmark> _result = new ArrayList<VerseBookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(_cursorIndexOfIdBookmark)) {
          _item = null;
        } else {
          _item = _cursor.getLong(_cursorIndexOfIdBookmark);
        }
        final String _tmpTimestampAdded;
        if (_cursor.isNull(_cursorIndexOfTimestampAdded)) {
          _tmpTimestampAdded = null;
        } else {
          _tmpTimestampAdded = _cursor.getString(_cursorIndexOfTimestampAdded);
        }
        final BibleVerse _tmpVerse;
        // The verse is built unless all five of its columns are NULL; one non-null column is
        // enough. For example, a row with only verse_verse_text set yields a BibleVerse whose id,
        // chapter and verse numbers are null.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfVerseText) && _cursor.isNull(_cursorIndexOfChapterNumber) && _cursor.isNull(_cursorIndexOfVerseNumber) && _cursor.isNull(_cursorIndexOfBook))) {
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
          // The book number is read as a primitive long, unlike the nullable verse id above.
          _tmpBook = _cursor.getLong(_cursorIndexOfBook);
          _tmpVerse = new BibleVerse(_tmpId,_tmpVerseText,_tmpChapterNumber,_tmpVerseNumber,_tmpBook);
        } else {
          _tmpVerse = null;
        }
        final Book _tmpBook_obj;
        // Same all-NULL test for the five book_ columns. When it passes, book_id, testament and
        // version number are read as primitive longs.
        if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfBookName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfTestament) && _cursor.isNull(_cursorIndexOfBibleVersion))) {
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
        } else {
          _tmpBook_obj = null;
        }
        final BibleVersion _tmpBibleVersion_obj;
        // The version group has four columns, so its all-NULL test checks four.
        if (!(_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfVersionName) && _cursor.isNull(_cursorIndexOfVersionShortName) && _cursor.isNull(_cursorIndexOfDescription_1))) {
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
        } else {
          _tmpBibleVersion_obj = null;
        }
        // Constructor order is bookmark id, timestamp, verse, book, version; any of the three
        // nested values may be null.
        _result.add(new VerseBookmark(_item,_tmpTimestampAdded,_tmpVerse,_tmpBook_obj,_tmpBibleVersion_obj));
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the statement passed to release() even when mapping throws.
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so no type converters are reported for this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
