/*
 * Stores and lists BookV2 rows through Room. The constructor builds one upsert adapter, and
 * insertBooks runs the whole list through it inside a transaction that commits only if every
 * insert returns normally. getBooksByVersion runs a pooled query and maps each row into a BookV2
 * by column name. In a finally block it then closes the cursor and releases the query.
 */
package app.bible.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BookV2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookDaoImpl implements BookDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<BookV2> __insertionAdapterOfBookV2;

  public BookDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookV2 = new EntityInsertionAdapter<BookV2>(__db) {
      @Override
      public String createQuery() {
        // nullif stores an id of 0 as NULL, and OR REPLACE overwrites a row that conflicts on a
        // key or unique column. `BookV2` matches the lower-case bookv2 in the read query because
        // SQLite identifiers ignore case.
        return "INSERT OR REPLACE INTO `BookV2` (`id`,`name`,`code`,`chapters`,`version_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookV2 value) {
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
        // chapters and version_id are bound directly with bindLong and no null branch, while name
        // and code may be stored as NULL.
        stmt.bindLong(4, value.getChapters());
        stmt.bindLong(5, value.getVersion_id());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertBooks(List<BookV2> books) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the list: an exception on any book skips setTransactionSuccessful,
      // so none of the batch is kept. An empty list commits without writing anything.
      __insertionAdapterOfBookV2.insert(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BookV2> getBooksByVersion(long version_id) {
    // LIMIT 500 caps the result: a version with 520 book rows returns only 500, and with no ORDER
    // BY SQLite decides which ones.
    final String _sql = "SELECT * from bookv2 where version_id = ?  LIMIT 500";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, version_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "chapters");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "version_id");
      // Presized from getCount; no matching rows give an empty list, not null.
      final List<BookV2> _result = new ArrayList<BookV2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookV2 _item;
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
        final long _tmpChapters;
        _tmpChapters = _cursor.getLong(_cursorIndexOfChapters);
        final long _tmpVersion_id;
        _tmpVersion_id = _cursor.getLong(_cursorIndexOfVersionId);
        _item = new BookV2(_tmpId,_tmpName,_tmpCode,_tmpChapters,_tmpVersion_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
