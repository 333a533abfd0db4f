package app.bible.storage;

import android.database.Cursor;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight;

import d.u.e1.b;
import d.u.e1.c_2;
import d.u.g0;
import d.u.s0;
import d.u.v0;
import d.w.a.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stores and reads ColorHighlight rows by id_color and colorCode.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HighlightDaoImpl implements HighlightDao {
  public final s0 __db;

  public final g0<ColorHighlight> __insertionAdapterOfColorHighlight;

  public HighlightDaoImpl(s0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfColorHighlight = new g0<ColorHighlight>(__db) {
      @Override
      public String d() {
        // OR REPLACE: a highlight that conflicts with a stored row overwrites its colorCode.
        return "INSERT OR REPLACE INTO `ColorHighlight` (`id_color`,`colorCode`) VALUES (?,?)";
      }

      @Override
      public void g(f_2 stmt, ColorHighlight value) {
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertHighlights(List<ColorHighlight> highlights) {
    __db.b();
    __db.c();
    try {
      // The list is written inside one c()/B()/g() bracket, and g() runs in finally even if a row
      // fails.
      __insertionAdapterOfColorHighlight.h(highlights);
      __db.B();
    } finally {
      __db.g();
    }
  }

  @Override
  public List<ColorHighlight> getAllHighlights() {
    // LIMIT 100 caps the result. With no ORDER BY, SQL does not define which rows are kept once
    // more than 100 exist.
    final String _sql = "SELECT * from ColorHighlight LIMIT 100";
    final v0 _statement = v0.g(_sql, 0);
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdColor = b.e(_cursor, "id_color");
      final int _cursorIndexOfColorCode = b.e(_cursor, "colorCode");
      // An empty table gives an empty list, not null.
      final List<ColorHighlight> _result = new ArrayList<ColorHighlight>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ColorHighlight _item;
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
        _item = new ColorHighlight(_tmpId_color,_tmpColorCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.r();
    }
  }
}
