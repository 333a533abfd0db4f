/*
 * Stores BibleVerse rows in the BibleVerses table and counts them. Inserts replace any row with
 * the same id and run inside one transaction. The book column holds the id of the owning Books
 * row, and the per-version count follows that link. It counts only verses whose book belongs to a
 * Books row with the given bibleVersion. Both counts return 0 when the cursor has no row.
 */
package app.bible.storage;

import android.database.Cursor;

import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVerse;

import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VerseDaoImpl implements VerseDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<BibleVerse> __insertionAdapterOfBibleVerse;

  public VerseDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBibleVerse = new EntityInsertionAdapter<BibleVerse>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means re-importing a verse with a known id overwrites its text,
        // chapter, verse number and book.
        return "INSERT OR REPLACE INTO `BibleVerses` (`id`,`verse_text`,`chapter_number`,`verse_number`,`book`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BibleVerse value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getVerseText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVerseText());
        }
        // Chapter and verse numbers are bound as strings, so they are stored as text and not as
        // integers.
        if (value.getChapterNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChapterNumber());
        }
        if (value.getVerseNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVerseNumber());
        }
        // The owning book's id, bound with no null case. getVerseCountOfVersion matches this value
        // against Books.id.
        stmt.bindLong(5, value.getBook());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int getVerseCount() {
    // COUNT(id) counts rows with a non-null id. As an aggregate it returns one row even for an
    // empty table, so an empty table gives 0.
    final String _sql = "select COUNT (id) from bibleverses";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The 0 fallback covers a cursor that returns no row at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getVerseCountOfVersion(long versionId) {
    // Only the verses of the given version's books.
    final String _sql = "select COUNT (id) from bibleverses where book in (select id from books where bibleVersion = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Worked example: if version 2 owns books 10 and 11, holding 30 and 25 verses, the result is
    // 55. A version with no books gives 0.
    _statement.bindLong(1, versionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertVerses(List<BibleVerse> bibleVerses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction. endTransaction() runs in finally even when a
      // row fails.
      __insertionAdapterOfBibleVerse.insert(bibleVerses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
