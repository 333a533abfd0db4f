/*
 * Room-backed implementation of the topic contract, with one RoomDatabase shared by every method.
 * Writes go through an insertion adapter inside a transaction that CoroutinesRoom runs, so the
 * caller suspends until the batch commits or rolls back. The two paged reads each acquire and bind
 * one RoomSQLiteQuery. Each then hands it to a factory whose LimitOffsetDataSource pages it and
 * turns cursor rows into TopicalBible objects. The random read wraps its query in LiveData that
 * re-runs when the TopicalBible table changes. All three readers map columns by name in the same
 * way: topic and flag as nullable strings, id as an int.
 */
package app.bible.storage;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.belnorex.bible.verses.biblegateway.bibledata.models.TopicalBible;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class TopicalBibleDaoImpl implements TopicalBibleDao {
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insertTopics call. It compiles the INSERT
   * from createQuery and fills it through bind().
   */
  public final EntityInsertionAdapter<TopicalBible> __insertionAdapterOfTopicalBible;

  public TopicalBibleDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTopicalBible = new EntityInsertionAdapter<TopicalBible>(__db) {
      @Override
      public String createQuery() {
        // bind() binds in this column order: topic (1), flag (2), id (3). A row that clashes on a key
        // replaces the stored one instead of failing the insert.
        return "INSERT OR REPLACE INTO `TopicalBible` (`topic`,`flag`,`id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final TopicalBible entity) {
        // A null topic or flag is stored as SQL NULL rather than as a string.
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
        // The id has no null branch; it is always bound as an integer.
        statement.bindLong(3, entity.getId());
      }
    };
  }

  @Override
  public Object insertTopics(final List<TopicalBible> topicalBibles,
      final Continuation<? super Unit> $completion) {
    // The true argument asks Room to run the callable in a transaction context. The returned
    // Object is either the coroutine result or a suspension marker, as with any Java view of a
    // suspend function.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The finally call runs even when the insert throws. Success is marked only after insert() has
        // accepted every row in the list.
        __db.beginTransaction();
        try {
          // Each list element is bound and executed in order. An empty list inserts nothing and
          // still commits an empty transaction. If one row throws, setTransactionSuccessful is
          // skipped, so rows already inserted by this call are rolled back.
          __insertionAdapterOfTopicalBible.insert(topicalBibles);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public DataSource.Factory<Integer, TopicalBible> getAllOrderedByTopic() {
    final String _sql = "SELECT * FROM `TopicalBible` order by topic";
    // Acquired once per call of this method, with zero bind arguments. Every DataSource the
    // returned factory creates shares this one statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, TopicalBible>() {
      @Override
      public LimitOffsetDataSource<TopicalBible> create() {
        // LimitOffsetDataSource pages the query with LIMIT and OFFSET and watches the TopicalBible
        // table. Writes there invalidate the source, and the pager then gets a fresh one through
        // create().
        return new LimitOffsetDataSource<TopicalBible>(__db, _statement, false, true, "TopicalBible") {
          @Override
          public List<TopicalBible> convertRows(
              final Cursor cursor) {
            // Column positions are looked up by name on each page's cursor. A missing column
            // throws instead of reading the wrong field.
            final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(cursor, "topic");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(cursor, "flag");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // getCount() presizes the list to the number of rows in this page.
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
              // id has no null check. It is read as an int and passed to the constructor after
              // topic and flag, in that order.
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
  public DataSource.Factory<Integer, TopicalBible> searchByTopic(final String searchedtopic) {
    // The argument is the whole LIKE pattern; no wildcards are added. With SQLite's default LIKE,
    // the pattern "%grace%" matches a topic "Saving Grace". The pattern "grace" matches only a
    // topic equal to it, ignoring ASCII case.
    final String _sql = "SELECT * FROM `TopicalBible` where topic LIKE  ? order by topic";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and topic LIKE NULL is never true, so the source then yields no
    // rows.
    if (searchedtopic == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchedtopic);
    }
    // Same paging and row mapping as getAllOrderedByTopic; only the filtered, bound statement
    // differs.
    return new DataSource.Factory<Integer, TopicalBible>() {
      @Override
      public LimitOffsetDataSource<TopicalBible> create() {
        return new LimitOffsetDataSource<TopicalBible>(__db, _statement, false, true, "TopicalBible") {
          @Override
          public List<TopicalBible> convertRows(
              final Cursor cursor) {
            final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(cursor, "topic");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(cursor, "flag");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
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
    // Picks rows whose flag holds the text 'true'. random() reorders them on every run, so each
    // re-query returns up to 20 rows as a fresh sample. With 7 flagged rows all 7 come back in
    // some order; with none the list is empty.
    final String _sql = "SELECT *"
            + "FROM `TopicalBible` where flag is 'true' order by random()  limit 20 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData runs the callable when it becomes active and again after the TopicalBible table
    // is invalidated. The false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TopicalBible"}, false, new Callable<List<TopicalBible>>() {
      @Override
      public List<TopicalBible> call() throws Exception {
        // The cursor is closed after each run, but the statement is not released here because
        // later runs reuse it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
          final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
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

      // The statement is kept across runs. It is passed to release() only when this callable is
      // finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list, so no type converters are reported for this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
