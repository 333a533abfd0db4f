package app.bible.storage;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.belnorex.bible.verses.biblegateway.bibledata.models.TopicalBible;

import d.s.d.a;
import d.u.b0;
import d.u.e1.b;
import d.u.e1.c;
import d.u.g0;
import d.u.s0;
import d.u.v0;
import d.w.a.f;
import g.r;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every read maps topic and flag to nullable strings and id to an int, and builds one TopicalBible
 * per row.
 */
public final class TopicalBibleDaoImpl implements TopicalBibleDao {
  public final s0 __db;

  public final g0<TopicalBible> __insertionAdapterOfTopicalBible;

  public TopicalBibleDaoImpl(final s0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfTopicalBible = new g0<TopicalBible>(__db) {
      @Override
      public String d() {
        // g() binds in this column order: topic (1), flag (2), id (3). A row that clashes on a key
        // replaces the stored one instead of failing the insert.
        return "INSERT OR REPLACE INTO `TopicalBible` (`topic`,`flag`,`id`) VALUES (?,?,?)";
      }

      @Override
      public void g(final f statement,
          final TopicalBible entity) {
        // A null topic or flag is stored as SQL NULL. The id is a primitive, so it is always
        // bound.
        if (entity.getTopic() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTopic());
        }
        if (entity.getFlag() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFlag());
        }
        statement.bindLong(3, entity.getId());
      }
    };
  }

  @Override
  public Object insertTopics(final List<TopicalBible> topicalBibles,
      final g.u.d<? super r> $completion) {
    return b0.a(__db, true, new Callable<r>() {
      @Override
      public r call() throws Exception {
        // The finally call runs even when the insert throws. B() is reached only after h() has
        // accepted every row in the list.
        __db.c();
        try {
          __insertionAdapterOfTopicalBible.h(topicalBibles);
          __db.B();
          return r.a;
        } finally {
          __db.g();
        }
      }
    }, $completion);
  }

  @Override
  public a<Integer, TopicalBible> getAllOrderedByTopic() {
    // Sorted ascending by topic. SQLite places NULL below any value, so rows without a topic come
    // first.
    final String _sql = "SELECT * FROM `TopicalBible` order by topic";
    final v0 _statement = v0.g(_sql, 0);
    return new a<Integer, TopicalBible>() {
      @Override
      public d.u.d1.a<TopicalBible> a() {
        return new d.u.d1.a<TopicalBible>(__db, _statement, false, true, "TopicalBible") {
          @Override
          public List<TopicalBible> m(
              final Cursor cursor) {
            final int _cursorIndexOfTopic = b.e(cursor, "topic");
            final int _cursorIndexOfFlag = b.e(cursor, "flag");
            final int _cursorIndexOfId = b.e(cursor, "id");
            final List<TopicalBible> _result = new ArrayList<TopicalBible>(cursor.getCount());
            while(cursor.moveToNext()) {
              final String _item;
              if (cursor.isNull(_cursorIndexOfTopic)) {
                _item = null;
              } else {
                _item = cursor.getString(_cursorIndexOfTopic);
              }
              final String _item_1;
              if (cursor.isNull(_cursorIndexOfFlag)) {
                _item_1 = null;
              } else {
                _item_1 = cursor.getString(_cursorIndexOfFlag);
              }
              final int _item_2;
              _item_2 = cursor.getInt(_cursorIndexOfId);
              _result.add(new TopicalBible(_item,_item_1,_item_2));
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public a<Integer, TopicalBible> searchByTopic(final String searchedtopic) {
    // The argument is the LIKE pattern exactly as given, with no % added. "Love" matches only that
    // topic, ignoring ASCII case. "Love%" also matches "Loved".
    final String _sql = "SELECT * FROM `TopicalBible` where topic LIKE  ? order by topic";
    final v0 _statement = v0.g(_sql, 1);
    int _argIndex = 1;
    // A null search binds NULL. LIKE NULL is never true, so nothing is returned.
    if (searchedtopic == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchedtopic);
    }
    // The argument is bound once, above, so every source this factory makes reruns the same
    // search.
    return new a<Integer, TopicalBible>() {
      @Override
      public d.u.d1.a<TopicalBible> a() {
        return new d.u.d1.a<TopicalBible>(__db, _statement, false, true, "TopicalBible") {
          @Override
          public List<TopicalBible> m(
              final Cursor cursor) {
            final int _cursorIndexOfTopic = b.e(cursor, "topic");
            final int _cursorIndexOfFlag = b.e(cursor, "flag");
            final int _cursorIndexOfId = b.e(cursor, "id");
            final List<TopicalBible> _result = new ArrayList<TopicalBible>(cursor.getCount());
            while(cursor.moveToNext()) {
              final String _item;
              if (cursor.isNull(_cursorIndexOfTopic)) {
                _item = null;
              } else {
                _item = cursor.getString(_cursorIndexOfTopic);
              }
              final String _item_1;
              if (cursor.isNull(_cursorIndexOfFlag)) {
                _item_1 = null;
              } else {
                _item_1 = cursor.getString(_cursorIndexOfFlag);
              }
              final int _item_2;
              _item_2 = cursor.getInt(_cursorIndexOfId);
              _result.add(new TopicalBible(_item,_item_1,_item_2));
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public LiveData<List<TopicalBible>> getRandomFlaggedBibles() {
    // Only rows whose flag is exactly the text 'true' qualify. Each run makes a fresh random pick
    // of at most 20.
    final String _sql = "SELECT *"
            + "FROM `TopicalBible` where flag is 'true' order by random()  limit 20 ";
    final v0 _statement = v0.g(_sql, 0);
    return __db.k().e(new String[]{"TopicalBible"}, false, new Callable<List<TopicalBible>>() {
      @Override
      public List<TopicalBible> call() throws Exception {
        // The cursor is closed after every run, even when mapping a row throws.
        final Cursor _cursor = c.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTopic = b.e(_cursor, "topic");
          final int _cursorIndexOfFlag = b.e(_cursor, "flag");
          final int _cursorIndexOfId = b.e(_cursor, "id");
          final List<TopicalBible> _result = new ArrayList<TopicalBible>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(_cursorIndexOfTopic)) {
              _item = null;
            } else {
              _item = _cursor.getString(_cursorIndexOfTopic);
            }
            final String _item_1;
            if (_cursor.isNull(_cursorIndexOfFlag)) {
              _item_1 = null;
            } else {
              _item_1 = _cursor.getString(_cursorIndexOfFlag);
            }
            final int _item_2;
            _item_2 = _cursor.getInt(_cursorIndexOfId);
            _result.add(new TopicalBible(_item,_item_1,_item_2));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is kept across runs. It is passed to r() only when this callable is
      // finalized.
      @Override
      public void finalize() {
        _statement.r();
      }
    });
  }

  /**
   * Empty because every column maps to a String or an int, so no type converters apply.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
