/*
 * Reads and writes stories and the series that group them, in the CyveVex and CyveVexSeries
 * tables, through Room. The constructor builds two insertion adapters and one reusable UPDATE
 * statement, and later calls reuse them. Each find method acquires a pooled query, binds its
 * argument and maps rows through the same ten-column story layout. Single lookups return null when
 * nothing matches, and list reads return an empty list. A story is linked to its series only
 * through its cyveVexSeries column. findBySeriesId filters on that column and sorts by serial_no.
 */
package app.bible.storage;

import android.database.Cursor;

import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStory;
import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStorySeries;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps BiblicalStory and BiblicalStorySeries rows to and from objects. Every read releases its cursor
 * and statement in a finally block.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StoryDaoImpl implements StoryDao {
  // The database that every adapter and statement below is bound to. It also opens the
  // transactions each write runs in.
  public final RoomDatabase __db;
  
  // Used only by insertSeries. Its INSERT OR REPLACE overwrites a series that has the same id.
  public final EntityInsertionAdapter<BiblicalStorySeries> __insertionAdapterOfBiblicalStorySeries;
  
  // Used only by insertStories. It writes all ten story columns with INSERT OR REPLACE.
  public final EntityInsertionAdapter<BiblicalStory> __insertionAdapterOfBiblicalStory;
  
  // An UPDATE compiled once and reused across calls. Every acquire() in updateReadStatus is paired
  // with a release() in finally.
  public final SharedSQLiteStatement __preparedStmtOfUpdateReadStatus;
  
  public StoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBiblicalStorySeries = new EntityInsertionAdapter<BiblicalStorySeries>(__db) {
      @Override
      public String createQuery() {
        // The id is bound as given. A null id is stored as NULL, and a repeated id replaces that
        // series' title, intro and cover image.
        return "INSERT OR REPLACE INTO `CyveVexSeries` (`id`,`title`,`short_intro`,`cover_image`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BiblicalStorySeries value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getShortIntro() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShortIntro());
        }
        if (value.getCoverImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCoverImage());
        }
      }
    };
    this.__insertionAdapterOfBiblicalStory = new EntityInsertionAdapter<BiblicalStory>(__db) {
      @Override
      public String createQuery() {
        // bind() fills the ten placeholders in this column order. A column added here also needs a
        // matching bind step and a matching read in each find method.
        return "INSERT OR REPLACE INTO `CyveVex` (`id`,`cyveVexSeries`,`title`,`content`,`summary`,`serial_no`,`views`,`likes`,`shares`,`marked_as_read`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BiblicalStory value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // The owning series id is bound with no null case, so every story carries a numeric series
        // link.
        stmt.bindLong(2, value.getCyveVexSeries());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSummary());
        }
        stmt.bindLong(6, value.getSno());
        stmt.bindLong(7, value.getViews());
        stmt.bindLong(8, value.getLikes());
        stmt.bindLong(9, value.getShares());
        final int _tmp;
        // The boolean is stored as an integer: true becomes 1 and false becomes 0. The find
        // methods decode it back.
        _tmp = value.getMarkedAsRead() ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
    this.__preparedStmtOfUpdateReadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lower-case table name still reaches CyveVex because SQLite table names ignore case.
        // The first placeholder is the flag and the second is the story id, matching the bind
        // order in updateReadStatus.
        final String _query = "update cyvevex set marked_as_read = ? where id = ?";
        return _query;
      }
    };
  }

  // No converters are needed. Every column is an integer or text, and the read flag is converted
  // inline to and from 0/1.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public BiblicalStory findById(long storyId) {
    // LIMIT 1 stops the query after the first row with this id.
    final String _sql = "select * from cyvevex where id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, storyId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All ten indexes are resolved once, before the row is read. A missing column throws, and
      // the cursor is still closed in finally.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCyveVexSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "cyveVexSeries");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfSno = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_no");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
      final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "likes");
      final int _cursorIndexOfShares = CursorUtil.getColumnIndexOrThrow(_cursor, "shares");
      final int _cursorIndexOfMarkedAsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "marked_as_read");
      final BiblicalStory _result;
      // moveToFirst() is false when no row matched, so findById on an absent id returns null
      // instead of throwing.
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpCyveVexSeries;
        // The series id is read with getLong and no NULL check, unlike the id and the text
        // columns.
        _tmpCyveVexSeries = _cursor.getLong(_cursorIndexOfCyveVexSeries);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpSummary;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmpSummary = null;
        } else {
          _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        }
        final int _tmpSno;
        _tmpSno = _cursor.getInt(_cursorIndexOfSno);
        final int _tmpViews;
        _tmpViews = _cursor.getInt(_cursorIndexOfViews);
        final int _tmpLikes;
        _tmpLikes = _cursor.getInt(_cursorIndexOfLikes);
        final int _tmpShares;
        _tmpShares = _cursor.getInt(_cursorIndexOfShares);
        final boolean _tmpMarkedAsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMarkedAsRead);
        // Any nonzero stored value counts as read. For example, 1 becomes true and 0 becomes
        // false, which reverses the 0/1 written by bind and updateReadStatus.
        _tmpMarkedAsRead = _tmp != 0;
        // The arguments follow the BiblicalStory constructor's order, which matches the column
        // order in the insert query.
        _result = new BiblicalStory(_tmpId,_tmpCyveVexSeries,_tmpTitle,_tmpContent,_tmpSummary,_tmpSno,_tmpViews,_tmpLikes,_tmpShares,_tmpMarkedAsRead);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BiblicalStory findBySerialNo(int serialNo) {
    // The same mapping as findById, keyed on serial_no. If several stories share a serial number,
    // LIMIT 1 with no ORDER BY returns whichever one SQLite finds first.
    final String _sql = "select * from cyvevex where serial_no = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int serial number is widened to long for binding.
    _statement.bindLong(_argIndex, serialNo);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCyveVexSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "cyveVexSeries");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfSno = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_no");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
      final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "likes");
      final int _cursorIndexOfShares = CursorUtil.getColumnIndexOrThrow(_cursor, "shares");
      final int _cursorIndexOfMarkedAsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "marked_as_read");
      final BiblicalStory _result;
      // No matching serial number gives a null result.
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpCyveVexSeries;
        _tmpCyveVexSeries = _cursor.getLong(_cursorIndexOfCyveVexSeries);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpSummary;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmpSummary = null;
        } else {
          _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        }
        final int _tmpSno;
        _tmpSno = _cursor.getInt(_cursorIndexOfSno);
        final int _tmpViews;
        _tmpViews = _cursor.getInt(_cursorIndexOfViews);
        final int _tmpLikes;
        _tmpLikes = _cursor.getInt(_cursorIndexOfLikes);
        final int _tmpShares;
        _tmpShares = _cursor.getInt(_cursorIndexOfShares);
        final boolean _tmpMarkedAsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMarkedAsRead);
        _tmpMarkedAsRead = _tmp != 0;
        _result = new BiblicalStory(_tmpId,_tmpCyveVexSeries,_tmpTitle,_tmpContent,_tmpSummary,_tmpSno,_tmpViews,_tmpLikes,_tmpShares,_tmpMarkedAsRead);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // All stories go through one transaction. endTransaction() is in finally and runs even if a row
  // throws. setTransactionSuccessful() is reached only after the whole list was handed to the adapter.
  @Override
  public void insertStories(List<BiblicalStory> stories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBiblicalStory.insert(stories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertSeries(BiblicalStorySeries series) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // The result is taken inside the transaction and returned once it is marked successful; finally ends it
    // before the caller gets it.
    try {
      // insertAndReturnId gives the rowid of the written row. For a series saved with a null id,
      // this is the key SQLite assigned, which stories can then store in cyveVexSeries.
      long _result = __insertionAdapterOfBiblicalStorySeries.insertAndReturnId(series);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BiblicalStorySeries> getAllSeries() {
    // No WHERE and no ORDER BY: every series comes back, in the order SQLite returns them.
    final String _sql = "select * from CyveVexSeries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfShortIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "short_intro");
      final int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_image");
      // An empty table gives an empty list, never null.
      final List<BiblicalStorySeries> _result = new ArrayList<BiblicalStorySeries>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BiblicalStorySeries _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpShortIntro;
        if (_cursor.isNull(_cursorIndexOfShortIntro)) {
          _tmpShortIntro = null;
        } else {
          _tmpShortIntro = _cursor.getString(_cursorIndexOfShortIntro);
        }
        final String _tmpCoverImage;
        if (_cursor.isNull(_cursorIndexOfCoverImage)) {
          _tmpCoverImage = null;
        } else {
          _tmpCoverImage = _cursor.getString(_cursorIndexOfCoverImage);
        }
        // The arguments follow the column order of the series insert query.
        _item = new BiblicalStorySeries(_tmpId,_tmpTitle,_tmpShortIntro,_tmpCoverImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BiblicalStory> findBySeriesId(long seriesId) {
    // Sorting by serial_no returns a series' stories in order. Stored serials 3, 1, 2 come back as
    // 1, 2, 3. An unknown series id gives an empty list.
    final String _sql = "select * from cyvevex where cyveVexSeries = ? order by serial_no asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seriesId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCyveVexSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "cyveVexSeries");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfSno = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_no");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
      final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "likes");
      final int _cursorIndexOfShares = CursorUtil.getColumnIndexOrThrow(_cursor, "shares");
      final int _cursorIndexOfMarkedAsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "marked_as_read");
      // Pre-sized from the cursor count. Each matching row becomes one story, mapped the same way
      // as in findById.
      final List<BiblicalStory> _result = new ArrayList<BiblicalStory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BiblicalStory _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpCyveVexSeries;
        _tmpCyveVexSeries = _cursor.getLong(_cursorIndexOfCyveVexSeries);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpSummary;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmpSummary = null;
        } else {
          _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        }
        final int _tmpSno;
        _tmpSno = _cursor.getInt(_cursorIndexOfSno);
        final int _tmpViews;
        _tmpViews = _cursor.getInt(_cursorIndexOfViews);
        final int _tmpLikes;
        _tmpLikes = _cursor.getInt(_cursorIndexOfLikes);
        final int _tmpShares;
        _tmpShares = _cursor.getInt(_cursorIndexOfShares);
        final boolean _tmpMarkedAsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMarkedAsRead);
        // Nonzero means read, the same rule as in the single lookups.
        _tmpMarkedAsRead = _tmp != 0;
        _item = new BiblicalStory(_tmpId,_tmpCyveVexSeries,_tmpTitle,_tmpContent,_tmpSummary,_tmpSno,_tmpViews,_tmpLikes,_tmpShares,_tmpMarkedAsRead);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateReadStatus(boolean markAsRead, long storyId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction opens and handed back in finally, so it is
    // never left checked out.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadStatus.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Worked example: markAsRead true binds 1 into marked_as_read, and false binds 0.
    _tmp = markAsRead ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, storyId);
    __db.beginTransaction();
    try {
      // The number of changed rows is not checked, so an id that matches no story changes nothing
      // and raises nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The end and the statement hand-back both sit in finally, in that order, so they run whether or
      // not the update threw.
      __db.endTransaction();
      __preparedStmtOfUpdateReadStatus.release(_stmt);
    }
  }
}
