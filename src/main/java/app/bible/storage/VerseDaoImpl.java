package app.bible.storage;

import android.database.Cursor;

import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVerse;

import d.u.e1.c_2;
import d.u.g0;
import d.u.s0;
import d.u.v0;
import d.w.a.f_2;

import java.util.Collections;
import java.util.List;

/**
 * Writes and counts rows of the BibleVerses table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VerseDaoImpl implements VerseDao {
  public final s0 __db;

  public final g0<BibleVerse> __insertionAdapterOfBibleVerse;

  public VerseDaoImpl(s0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfBibleVerse = new g0<BibleVerse>(__db) {
      @Override
      public String d() {
        // Chapter and verse numbers are bound as strings. OR REPLACE overwrites a verse that
        // conflicts with a stored row.
        return "INSERT OR REPLACE INTO `BibleVerses` (`id`,`verse_text`,`chapter_number`,`verse_number`,`book`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void g(f_2 stmt, BibleVerse value) {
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
        stmt.bindLong(5, value.getBook());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int getVerseCount() {
    // COUNT(id) skips rows whose id is NULL. An aggregate without GROUP BY yields one row, so the
    // 0 fallback covers only an empty cursor.
    final String _sql = "select COUNT (id) from bibleverses";
    final v0 _statement = v0.g(_sql, 0);
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.r();
    }
  }

  @Override
  public void insertVerses(List<BibleVerse> bibleVerses) {
    __db.b();
    __db.c();
    try {
      // The whole list is written inside one c()/B()/g() bracket. g() runs in finally even when a
      // row fails.
      __insertionAdapterOfBibleVerse.h(bibleVerses);
      __db.B();
    } finally {
      __db.g();
    }
  }
}
