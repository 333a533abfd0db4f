/*
 * Inserts Bible versions into the BibleVersions table and finds one by its short name. Inserts run
 * inside one transaction and use INSERT OR IGNORE, so a version that conflicts with a stored row
 * is skipped and the stored one stays. nullif(?, 0) turns an id of 0 into NULL. findByShortName
 * binds the name, or NULL, and maps the first matching row into a BibleVersion. It returns null
 * when no row matches.
 */
package app.bible.storage;

import android.database.Cursor;

import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVersion;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VersionDaoImpl implements VersionDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<BibleVersion> __insertionAdapterOfBibleVersion;

  public VersionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBibleVersion = new EntityInsertionAdapter<BibleVersion>(__db) {
      @Override
      public String createQuery() {
        // Worked example: id 0 is inserted with a NULL id. A version whose id is already stored is
        // dropped without an error, and the rest of the list still goes in.
        return "INSERT OR IGNORE INTO `BibleVersions` (`id`,`version_name`,`version_short_name`,`description`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BibleVersion value) {
        // The id is always bound as a number. A value of 0 means the table picks the key.
        stmt.bindLong(1, value.getId());
        if (value.getVersionName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVersionName());
        }
        if (value.getVersionShortName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVersionShortName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertVersions(List<BibleVersion> versions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ignored conflicts do not throw, so the transaction still commits every row that did not
      // conflict.
      __insertionAdapterOfBibleVersion.insert(versions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BibleVersion findByShortName(String versionShortName) {
    // If two versions share a short name, LIMIT 1 without ORDER BY returns whichever row SQLite
    // reads first.
    final String _sql = "SELECT * from bibleversions where version_short_name= ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL. In SQL, "= NULL" is never true, so a null argument always yields a
    // null result.
    if (versionShortName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, versionShortName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "version_name");
      final int _cursorIndexOfVersionShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "version_short_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final BibleVersion _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        // The id is read with getLong and no NULL check, unlike the three text columns.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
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
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result = new BibleVersion(_tmpId,_tmpVersionName,_tmpVersionShortName,_tmpDescription);
      } else {
        // No row with this short name gives a null result, which the caller has to handle.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, so the cursor is closed and the pooled query is returned even if the
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
