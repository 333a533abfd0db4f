/*
 * Stores and reads BibleVersionsV2 rows through Room. The constructor builds one insertion adapter
 * that upserts a version and stores has_audio as 1 or 0. insertVersion and insertVersions both
 * push through that adapter inside a transaction that commits only if the insert returns normally.
 * getVersionById runs a pooled query, maps at most one row back into BibleVersionV2, and closes
 * the cursor and releases the query in a finally block.
 */
package app.bible.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BibleVersionDaoImpl implements BibleVersionDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<BibleVersionV2> __insertionAdapterOfBibleVersionV2;

  public BibleVersionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBibleVersionV2 = new EntityInsertionAdapter<BibleVersionV2>(__db) {
      @Override
      public String createQuery() {
        // nullif stores a bound id of 0 as NULL, and OR REPLACE overwrites a row that conflicts on
        // a key or unique column. `BibleVersionsV2` and the lower-case bibleversionsv2 in
        // getVersionById name the same table, as SQLite ignores case in identifiers.
        return "INSERT OR REPLACE INTO `BibleVersionsV2` (`id`,`name`,`code`,`has_audio`,`description`,`language`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BibleVersionV2 value) {
        // Placeholders 1 to 6 follow the column order in the query above; name, code and
        // description bind NULL when their getters return null.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        final int _tmp;
        // SQLite has no boolean type, so has_audio is written as 1 for true and 0 for false;
        // getVersionById reverses this.
        _tmp = value.getHas_audio() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        stmt.bindLong(6, value.getLanguage());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertVersions(List<BibleVersionV2> bibleVersionV2List) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction: if any insert throws, none of the list is
      // kept, and of two entries sharing an id the later one wins.
      __insertionAdapterOfBibleVersionV2.insert(bibleVersionV2List);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BibleVersionV2 getVersionById(long version_id) {
    // LIMIT 1 on id returns at most one version.
    final String _sql = "SELECT * from bibleversionsv2 where id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, version_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfHasAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "has_audio");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final BibleVersionV2 _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final boolean _tmpHas_audio;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasAudio);
        // Any non-zero integer reads back as true, so a stored 1 and a stored 2 both give
        // has_audio true; only 0 gives false.
        _tmpHas_audio = _tmp != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final long _tmpLanguage;
        _tmpLanguage = _cursor.getLong(_cursorIndexOfLanguage);
        _result = new BibleVersionV2(_tmpId,_tmpName,_tmpCode,_tmpHas_audio,_tmpDescription,_tmpLanguage);
      } else {
        // No row for this id yields null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertVersion(BibleVersionV2 bibleVersionV2) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Single-entity overload of the same adapter with the same upsert rule, so reinserting an
      // existing id replaces that row.
      __insertionAdapterOfBibleVersionV2.insert(bibleVersionV2);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
