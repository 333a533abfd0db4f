/*
 * Stores ColorHighlight rows, each an id and a colour code string, in the ColorHighlight table.
 * Writes go through an insertion adapter using INSERT OR REPLACE inside one transaction. The read
 * runs a plain SELECT and maps each cursor row back to a ColorHighlight. Both columns are nullable
 * on both paths, so a null field in the object is written as NULL and comes back as null.
 */
package app.bible.storage;

import android.database.Cursor;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HighlightDaoImpl implements HighlightDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ColorHighlight> __insertionAdapterOfColorHighlight;

  public HighlightDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfColorHighlight = new EntityInsertionAdapter<ColorHighlight>(__db) {
      @Override
      public String createQuery() {
        // The id is bound as given, with no nullif. A highlight whose id matches a stored row
        // overwrites that row's colour code.
        return "INSERT OR REPLACE INTO `ColorHighlight` (`id_color`,`colorCode`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ColorHighlight value) {
        if (value.getId_color() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId_color());
        }
        if (value.getColorCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getColorCode());
        }
      }
    };
  }

  // No type converters are needed, because both columns are plain integers or strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertHighlights(List<ColorHighlight> highlights) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list is written inside one transaction, and endTransaction() runs in finally even if a row
      // fails.
      __insertionAdapterOfColorHighlight.insert(highlights);
      // Skipped if any insert throws. endTransaction() then rolls back every row of the list, so
      // no partial list is kept.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ColorHighlight> getAllHighlights() {
    // Returns at most 100 rows. With no ORDER BY, SQLite decides which rows and in what order.
    final String _sql = "SELECT * from ColorHighlight LIMIT 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Both column indexes are resolved before any row is read. A missing column throws here, and
      // the cursor is still closed in finally.
      final int _cursorIndexOfIdColor = CursorUtil.getColumnIndexOrThrow(_cursor, "id_color");
      final int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
      // Pre-sized from the row count. An empty table gives an empty list, never null.
      final List<ColorHighlight> _result = new ArrayList<ColorHighlight>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ColorHighlight _item;
        final Long _tmpId_color;
        // Checking for NULL first keeps a missing id as null instead of a number.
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
        _item = new ColorHighlight(_tmpId_color,_tmpColorCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every path, including exceptions. release() returns the query object to Room's
      // pool, so it must not be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }
}
