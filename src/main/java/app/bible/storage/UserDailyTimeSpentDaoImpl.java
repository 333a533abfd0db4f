/*
 * Room-backed store of per-day time totals, each row holding an id, a date value and a number of
 * seconds. Inserts and updates run synchronously on the caller's thread, each inside its own
 * transaction. They go through two adapters built once in the constructor and shared by every
 * later call. The two reads bind a long into a fresh RoomSQLiteQuery and run it. They then map
 * rows by column name into UserDailyTimeSpent objects and release the statement on every exit
 * path.
 */
package app.bible.storage;

import android.database.Cursor;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.UserDailyTimeSpent;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserDailyTimeSpentDaoImpl implements UserDailyTimeSpentDao {
  public final RoomDatabase __db;

  /**
   * Compiles its statement from createQuery and fills it through bind() on each insert call.
   */
  public final EntityInsertionAdapter<UserDailyTimeSpent> __insertionAdapterOfUserDailyTimeSpent;

  /**
   * Used by update(). Its bind() fills the three SET values and then the WHERE key.
   */
  public final EntityDeletionOrUpdateAdapter<UserDailyTimeSpent> __updateAdapterOfUserDailyTimeSpent;

  public UserDailyTimeSpentDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserDailyTimeSpent = new EntityInsertionAdapter<UserDailyTimeSpent>(__db) {
      @Override
      public String createQuery() {
        // bind() binds in this order: id, date, seconds. A null id binds NULL. A row that clashes on
        // a key is replaced.
        return "INSERT OR REPLACE INTO `UserDailyTimeSpent` (`id_user_daily_time`,`date_yyyymmdd`,`time_spent_in_sec`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final UserDailyTimeSpent entity) {
        // A null id is bound as NULL rather than as a number. Date and seconds have no null branch
        // and are always bound as longs.
        if (entity.getId_user_daily_time() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId_user_daily_time());
        }
        statement.bindLong(2, entity.getDate_yyyymmdd());
        statement.bindLong(3, entity.getTime_spent_in_sec());
      }
    };
    this.__updateAdapterOfUserDailyTimeSpent = new EntityDeletionOrUpdateAdapter<UserDailyTimeSpent>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash fail this statement and throw. The surrounding
        // transaction in update() then ends without being marked successful.
        return "UPDATE OR ABORT `UserDailyTimeSpent` SET `id_user_daily_time` = ?,`date_yyyymmdd` = ?,`time_spent_in_sec` = ? WHERE `id_user_daily_time` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final UserDailyTimeSpent entity) {
        if (entity.getId_user_daily_time() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId_user_daily_time());
        }
        statement.bindLong(2, entity.getDate_yyyymmdd());
        statement.bindLong(3, entity.getTime_spent_in_sec());
        // The fourth argument is the same id, used as the WHERE key. With a null id, WHERE
        // id_user_daily_time = NULL matches no row, so the update changes nothing and raises no
        // error.
        if (entity.getId_user_daily_time() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getId_user_daily_time());
        }
      }
    };
  }

  @Override
  public void insert(final UserDailyTimeSpent userDailyTimeSpent) {
    // The write runs in a transaction, ended even if the adapter throws. It is marked successful
    // only when the adapter call returns normally.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserDailyTimeSpent.insert(userDailyTimeSpent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserDailyTimeSpent userDailyTimeSpent) {
    // Room's check that this blocking call is not made from inside a suspending transaction. It
    // runs before the transaction starts, as in insert().
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() binds the entity and runs the UPDATE. The count of changed rows it returns is not
      // passed back to the caller.
      __updateAdapterOfUserDailyTimeSpent.handle(userDailyTimeSpent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserDailyTimeSpent> getSpentAfterDate(final long since) {
    // The bound is exclusive and results ascend by date. With since = 4 and stored dates 3, 4, 5
    // and 7, the list holds the rows for 5 and 7 in that order. No match gives an empty list, not
    // null.
    final String _sql = "SELECT * FROM UserDailyTimeSpent WHERE date_yyyymmdd > ? order by date_yyyymmdd";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, since);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdUserDailyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "id_user_daily_time");
      final int _cursorIndexOfDateYyyymmdd = CursorUtil.getColumnIndexOrThrow(_cursor, "date_yyyymmdd");
      final int _cursorIndexOfTimeSpentInSec = CursorUtil.getColumnIndexOrThrow(_cursor, "time_spent_in_sec");
      final List<UserDailyTimeSpent> _result = new ArrayList<UserDailyTimeSpent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // The id stays nullable in the result; date and seconds are read as primitive longs.
        if (_cursor.isNull(_cursorIndexOfIdUserDailyTime)) {
          _item = null;
        } else {
          _item = _cursor.getLong(_cursorIndexOfIdUserDailyTime);
        }
        final long _tmpDate_yyyymmdd;
        _tmpDate_yyyymmdd = _cursor.getLong(_cursorIndexOfDateYyyymmdd);
        final long _tmpTime_spent_in_sec;
        _tmpTime_spent_in_sec = _cursor.getLong(_cursorIndexOfTimeSpentInSec);
        _result.add(new UserDailyTimeSpent(_item,_tmpDate_yyyymmdd,_tmpTime_spent_in_sec));
      }
      return _result;
    } finally {
      // The cursor is closed and the statement passed to release() whether reading succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserDailyTimeSpent getSpentOnDate(final long date) {
    // Matches the date exactly. If several rows share a date,
    // LIMIT 1 without ORDER BY returns any one of them.
    final String _sql = "SELECT * FROM UserDailyTimeSpent WHERE date_yyyymmdd =? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdUserDailyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "id_user_daily_time");
      final int _cursorIndexOfDateYyyymmdd = CursorUtil.getColumnIndexOrThrow(_cursor, "date_yyyymmdd");
      final int _cursorIndexOfTimeSpentInSec = CursorUtil.getColumnIndexOrThrow(_cursor, "time_spent_in_sec");
      final UserDailyTimeSpent _result;
      // moveToFirst() is false on an empty result, and that is how the null return arises.
      if (_cursor.moveToFirst()) {
        final Long _tmpId_user_daily_time;
        if (_cursor.isNull(_cursorIndexOfIdUserDailyTime)) {
          _tmpId_user_daily_time = null;
        } else {
          _tmpId_user_daily_time = _cursor.getLong(_cursorIndexOfIdUserDailyTime);
        }
        final long _tmpDate_yyyymmdd;
        _tmpDate_yyyymmdd = _cursor.getLong(_cursorIndexOfDateYyyymmdd);
        final long _tmpTime_spent_in_sec;
        _tmpTime_spent_in_sec = _cursor.getLong(_cursorIndexOfTimeSpentInSec);
        _result = new UserDailyTimeSpent(_tmpId_user_daily_time,_tmpDate_yyyymmdd,_tmpTime_spent_in_sec);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // As in getSpentAfterDate, this runs on both the returning and the throwing path.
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
