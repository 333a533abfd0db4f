/*
 * Maps BibleChaptersV2 rows to and from BibleChapterV2 objects through a Room database. The
 * constructor builds two helpers once per instance: an insertion adapter for batch upserts and a
 * shared update statement that nulls content by version, both reused on later calls. Each read
 * acquires a pooled RoomSQLiteQuery, binds its arguments, runs it through DBUtil.query and maps
 * rows into BibleChapterV2 by column name. It then closes the cursor and releases the query in a
 * finally block. Both writes run inside a transaction that commits only if the statement returns
 * normally.
 */
package app.bible.dao;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BibleChapterDaoImpl implements BibleChapterDao {
  // Database every method runs against; it also owns the transaction that the two write methods
  // begin and end.
  public final RoomDatabase __db;

  // Upsert adapter built once in the constructor; insertChapters feeds the whole list through it
  // inside one transaction.
  public final EntityInsertionAdapter<BibleChapterV2> __insertionAdapterOfBibleChapterV2;

  // Reusable compiled update for clearContentByVersion; each use must acquire it, bind argument 1
  // and release it, as that method does in its finally block.
  public final SharedSQLiteStatement __preparedStmtOfClearContentByVersion;

  // Both helpers are created here against the same database the methods use, so every query and
  // write in this class goes through one RoomDatabase instance.
  public BibleChapterDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBibleChapterV2 = new EntityInsertionAdapter<BibleChapterV2>(__db) {
      @Override
      public String createQuery() {
        // SQLite ignores case in table names, so `BibleChaptersV2` here is the same table the
        // lower-case queries below read. nullif turns a bound id of 0 into NULL, while any other
        // id is stored as given. OR REPLACE removes a row that conflicts on a key or unique column
        // and writes this one, so inserting id 12 twice leaves one row holding the second values.
        return "INSERT OR REPLACE INTO `BibleChaptersV2` (`id`,`chapter_human`,`chapter_usfm`,`copyright_text`,`copyright_html`,`audio_title`,`language_id`,`version_id`,`book_id`,`verse_count`,`content`,`copyright_type`,`copyright_detail`,`audio_format_mp3_32k`,`audio_format_hls`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BibleChapterV2 value) {
        stmt.bindLong(1, value.getId());
        // Each nullable text getter is checked first so bindString is never handed null; SQL NULL
        // is bound in its place.
        if (value.getChapter_human() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChapter_human());
        }
        if (value.getChapter_usfm() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChapter_usfm());
        }
        if (value.getCopyright_text() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCopyright_text());
        }
        if (value.getCopyright_html() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCopyright_html());
        }
        if (value.getAudio_title() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAudio_title());
        }
        // These four are bound directly with bindLong and have no null branch; a value of 0 is
        // stored as 0, unlike the id placeholder.
        stmt.bindLong(7, value.getLanguage_id());
        stmt.bindLong(8, value.getVersion_id());
        stmt.bindLong(9, value.getBook_id());
        stmt.bindLong(10, value.getVerse_count());
        if (value.getContent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getContent());
        }
        if (value.getCopyright_type() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCopyright_type());
        }
        if (value.getCopyright_detail() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCopyright_detail());
        }
        if (value.getAudio_format_mp3_32k() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAudio_format_mp3_32k());
        }
        if (value.getAudio_format_hls() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAudio_format_hls());
        }
      }
    };
    this.__preparedStmtOfClearContentByVersion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets content to NULL on every row of one version and leaves all other columns. Chapter
        // metadata therefore stays readable after the text is dropped. Because
        // getVersionIdsWithContent filters on content is not null, a version cleared here drops
        // out of that result.
        final String _query = "update biblechaptersv2 set content = null where version_id  = ?";
        return _query;
      }
    };
  }

  // Room's hook for the type converters this DAO needs; the empty list means every column maps
  // with built-in types.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Long> getVersionIdsWithContent() {
    // DISTINCT collapses rows, so if version 4 has many chapters with content and version 9 has
    // one, the result holds 4 and 9 once each. With no ORDER BY, their order is whatever SQLite
    // returns.
    final String _sql = "select distinct version_id from biblechaptersv2 where content is not null";
    // The second argument is the number of ? placeholders, here 0; the query comes from Room's
    // shared pool and must be released after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that this blocking call is not made inside a suspending transaction; every
    // method in this class starts with it before touching the database.
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor and null passes no cancellation signal, so a live
    // cursor comes back and the finally block must close it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount presizes the list; an empty result returns an empty list, never null.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // A NULL version_id becomes a null element rather than 0, so callers unboxing these Longs
        // must allow for it.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Close and release run even if reading a row throws; release returns the query to Room's
      // pool, so it comes after the cursor is closed.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BibleChapterV2 findChapterByBookAndUsfm(long book_id, String chapter_usfm) {
    // LIMIT 1 with no ORDER BY: if one book has two rows with the same chapter_usfm, SQLite
    // decides which one is returned.
    final String _sql = "SELECT * from biblechaptersv2 where book_id = ? and chapter_usfm = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, book_id);
    _argIndex = 2;
    // A null chapter_usfm binds NULL, and chapter_usfm = NULL is never true in SQL, so a null
    // argument always gives a null result, even when rows with a NULL chapter_usfm exist.
    if (chapter_usfm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapter_usfm);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by name, so the column order of SELECT * does not matter; a missing
      // column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChapterHuman = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_human");
      final int _cursorIndexOfChapterUsfm = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_usfm");
      final int _cursorIndexOfCopyrightText = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright_text");
      final int _cursorIndexOfCopyrightHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright_html");
      final int _cursorIndexOfAudioTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_title");
      final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "version_id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfVerseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_count");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCopyrightType = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright_type");
      final int _cursorIndexOfCopyrightDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright_detail");
      final int _cursorIndexOfAudioFormatMp3_32k = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_format_mp3_32k");
      final int _cursorIndexOfAudioFormatHls = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_format_hls");
      final BibleChapterV2 _result;
      // moveToFirst is false on an empty result, so a book and chapter_usfm with no row give null
      // rather than an exception.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpChapter_human;
        if (_cursor.isNull(_cursorIndexOfChapterHuman)) {
          _tmpChapter_human = null;
        } else {
          _tmpChapter_human = _cursor.getString(_cursorIndexOfChapterHuman);
        }
        final String _tmpChapter_usfm;
        if (_cursor.isNull(_cursorIndexOfChapterUsfm)) {
          _tmpChapter_usfm = null;
        } else {
          _tmpChapter_usfm = _cursor.getString(_cursorIndexOfChapterUsfm);
        }
        final String _tmpCopyright_text;
        if (_cursor.isNull(_cursorIndexOfCopyrightText)) {
          _tmpCopyright_text = null;
        } else {
          _tmpCopyright_text = _cursor.getString(_cursorIndexOfCopyrightText);
        }
        final String _tmpCopyright_html;
        if (_cursor.isNull(_cursorIndexOfCopyrightHtml)) {
          _tmpCopyright_html = null;
        } else {
          _tmpCopyright_html = _cursor.getString(_cursorIndexOfCopyrightHtml);
        }
        final String _tmpAudio_title;
        if (_cursor.isNull(_cursorIndexOfAudioTitle)) {
          _tmpAudio_title = null;
        } else {
          _tmpAudio_title = _cursor.getString(_cursorIndexOfAudioTitle);
        }
        // language_id, version_id, book_id and verse_count are read straight with getLong and no
        // isNull check, matching the adapter that binds them without a null branch.
        final long _tmpLanguage_id;
        _tmpLanguage_id = _cursor.getLong(_cursorIndexOfLanguageId);
        final long _tmpVersion_id;
        _tmpVersion_id = _cursor.getLong(_cursorIndexOfVersionId);
        final long _tmpBook_id;
        _tmpBook_id = _cursor.getLong(_cursorIndexOfBookId);
        final long _tmpVerse_count;
        _tmpVerse_count = _cursor.getLong(_cursorIndexOfVerseCount);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpCopyright_type;
        if (_cursor.isNull(_cursorIndexOfCopyrightType)) {
          _tmpCopyright_type = null;
        } else {
          _tmpCopyright_type = _cursor.getString(_cursorIndexOfCopyrightType);
        }
        final String _tmpCopyright_detail;
        if (_cursor.isNull(_cursorIndexOfCopyrightDetail)) {
          _tmpCopyright_detail = null;
        } else {
          _tmpCopyright_detail = _cursor.getString(_cursorIndexOfCopyrightDetail);
        }
        final String _tmpAudio_format_mp3_32k;
        if (_cursor.isNull(_cursorIndexOfAudioFormatMp3_32k)) {
          _tmpAudio_format_mp3_32k = null;
        } else {
          _tmpAudio_format_mp3_32k = _cursor.getString(_cursorIndexOfAudioFormatMp3_32k);
        }
        final String _tmpAudio_format_hls;
        if (_cursor.isNull(_cursorIndexOfAudioFormatHls)) {
          _tmpAudio_format_hls = null;
        } else {
          _tmpAudio_format_hls = _cursor.getString(_cursorIndexOfAudioFormatHls);
        }
        // Arguments follow the same fifteen-column order as the insert. The constructor is
        // positional, so swapping two same-typed values such as version_id and book_id would still
        // compile and quietly mix them up.
        _result = new BibleChapterV2(_tmpId,_tmpChapter_human,_tmpChapter_usfm,_tmpCopyright_text,_tmpCopyright_html,_tmpAudio_title,_tmpLanguage_id,_tmpVersion_id,_tmpBook_id,_tmpVerse_count,_tmpContent,_tmpCopyright_type,_tmpCopyright_detail,_tmpAudio_format_mp3_32k,_tmpAudio_format_hls);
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
  public void clearContentByVersion(long version_id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement hands back one compiled instance for reuse; it is bound to version_id
    // before the transaction opens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearContentByVersion.acquire();
    _stmt.bindLong(1, version_id);
    // __db.setTransactionSuccessful() is reached only if the update returns normally. __db.endTransaction() and the statement release
    // in f run on every path, including a throw.
    __db.beginTransaction();
    try {
      // The count of changed rows is discarded; a version with no rows changes nothing and still
      // commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearContentByVersion.release(_stmt);
    }
  }

  @Override
  public List<BibleChapterV2> getChaptersByBook(long book_id) {
    // No LIMIT or ORDER BY: every chapter row of the book comes back in SQLite's order, including
    // rows whose content was cleared.
    final String _sql = "SELECT * from biblechaptersv2 where book_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, book_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChapterHuman = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_human");
      final int _cursorIndexOfChapterUsfm = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_usfm");
      final int _cursorIndexOfCopyrightText = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright_text");
      final int _cursorIndexOfCopyrightHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright_html");
      final int _cursorIndexOfAudioTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_title");
      final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "version_id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfVerseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_count");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCopyrightType = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright_type");
      final int _cursorIndexOfCopyrightDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright_detail");
      final int _cursorIndexOfAudioFormatMp3_32k = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_format_mp3_32k");
      final int _cursorIndexOfAudioFormatHls = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_format_hls");
      // Capacity comes from getCount; a book with no chapter rows yields an empty list.
      final List<BibleChapterV2> _result = new ArrayList<BibleChapterV2>(_cursor.getCount());
      // The same field mapping as findChapterByBookAndUsfm runs once per row; the column indices
      // above are computed only once for the whole loop.
      while(_cursor.moveToNext()) {
        final BibleChapterV2 _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpChapter_human;
        if (_cursor.isNull(_cursorIndexOfChapterHuman)) {
          _tmpChapter_human = null;
        } else {
          _tmpChapter_human = _cursor.getString(_cursorIndexOfChapterHuman);
        }
        final String _tmpChapter_usfm;
        if (_cursor.isNull(_cursorIndexOfChapterUsfm)) {
          _tmpChapter_usfm = null;
        } else {
          _tmpChapter_usfm = _cursor.getString(_cursorIndexOfChapterUsfm);
        }
        final String _tmpCopyright_text;
        if (_cursor.isNull(_cursorIndexOfCopyrightText)) {
          _tmpCopyright_text = null;
        } else {
          _tmpCopyright_text = _cursor.getString(_cursorIndexOfCopyrightText);
        }
        final String _tmpCopyright_html;
        if (_cursor.isNull(_cursorIndexOfCopyrightHtml)) {
          _tmpCopyright_html = null;
        } else {
          _tmpCopyright_html = _cursor.getString(_cursorIndexOfCopyrightHtml);
        }
        final String _tmpAudio_title;
        if (_cursor.isNull(_cursorIndexOfAudioTitle)) {
          _tmpAudio_title = null;
        } else {
          _tmpAudio_title = _cursor.getString(_cursorIndexOfAudioTitle);
        }
        final long _tmpLanguage_id;
        _tmpLanguage_id = _cursor.getLong(_cursorIndexOfLanguageId);
        final long _tmpVersion_id;
        _tmpVersion_id = _cursor.getLong(_cursorIndexOfVersionId);
        final long _tmpBook_id;
        _tmpBook_id = _cursor.getLong(_cursorIndexOfBookId);
        final long _tmpVerse_count;
        _tmpVerse_count = _cursor.getLong(_cursorIndexOfVerseCount);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpCopyright_type;
        if (_cursor.isNull(_cursorIndexOfCopyrightType)) {
          _tmpCopyright_type = null;
        } else {
          _tmpCopyright_type = _cursor.getString(_cursorIndexOfCopyrightType);
        }
        final String _tmpCopyright_detail;
        if (_cursor.isNull(_cursorIndexOfCopyrightDetail)) {
          _tmpCopyright_detail = null;
        } else {
          _tmpCopyright_detail = _cursor.getString(_cursorIndexOfCopyrightDetail);
        }
        final String _tmpAudio_format_mp3_32k;
        if (_cursor.isNull(_cursorIndexOfAudioFormatMp3_32k)) {
          _tmpAudio_format_mp3_32k = null;
        } else {
          _tmpAudio_format_mp3_32k = _cursor.getString(_cursorIndexOfAudioFormatMp3_32k);
        }
        final String _tmpAudio_format_hls;
        if (_cursor.isNull(_cursorIndexOfAudioFormatHls)) {
          _tmpAudio_format_hls = null;
        } else {
          _tmpAudio_format_hls = _cursor.getString(_cursorIndexOfAudioFormatHls);
        }
        _item = new BibleChapterV2(_tmpId,_tmpChapter_human,_tmpChapter_usfm,_tmpCopyright_text,_tmpCopyright_html,_tmpAudio_title,_tmpLanguage_id,_tmpVersion_id,_tmpBook_id,_tmpVerse_count,_tmpContent,_tmpCopyright_type,_tmpCopyright_detail,_tmpAudio_format_mp3_32k,_tmpAudio_format_hls);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertChapters(List<BibleChapterV2> chapters) {
    __db.assertNotSuspendingTransaction();
    // The whole list passes through h before __db.setTransactionSuccessful(). If any chapter throws, __db.setTransactionSuccessful() is skipped
    // and __db.endTransaction() still runs.
    __db.beginTransaction();
    try {
      // An empty list commits a transaction that wrote nothing. If two elements share an id, the
      // later one is what remains, because OR REPLACE overwrites the earlier row.
      __insertionAdapterOfBibleChapterV2.insert(chapters);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BibleChapterV2 getChapterById(long id) {
    // Matches on the id column that the insert adapter fills; LIMIT 1 stops after the first match.
    final String _sql = "SELECT * from biblechaptersv2 where id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChapterHuman = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_human");
      final int _cursorIndexOfChapterUsfm = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_usfm");
      final int _cursorIndexOfCopyrightText = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright_text");
      final int _cursorIndexOfCopyrightHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright_html");
      final int _cursorIndexOfAudioTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_title");
      final int _cursorIndexOfLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "language_id");
      final int _cursorIndexOfVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "version_id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfVerseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "verse_count");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfCopyrightType = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright_type");
      final int _cursorIndexOfCopyrightDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "copyright_detail");
      final int _cursorIndexOfAudioFormatMp3_32k = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_format_mp3_32k");
      final int _cursorIndexOfAudioFormatHls = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_format_hls");
      final BibleChapterV2 _result;
      // No row with this id gives null, so callers must check before using the chapter.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpChapter_human;
        if (_cursor.isNull(_cursorIndexOfChapterHuman)) {
          _tmpChapter_human = null;
        } else {
          _tmpChapter_human = _cursor.getString(_cursorIndexOfChapterHuman);
        }
        final String _tmpChapter_usfm;
        if (_cursor.isNull(_cursorIndexOfChapterUsfm)) {
          _tmpChapter_usfm = null;
        } else {
          _tmpChapter_usfm = _cursor.getString(_cursorIndexOfChapterUsfm);
        }
        final String _tmpCopyright_text;
        if (_cursor.isNull(_cursorIndexOfCopyrightText)) {
          _tmpCopyright_text = null;
        } else {
          _tmpCopyright_text = _cursor.getString(_cursorIndexOfCopyrightText);
        }
        final String _tmpCopyright_html;
        if (_cursor.isNull(_cursorIndexOfCopyrightHtml)) {
          _tmpCopyright_html = null;
        } else {
          _tmpCopyright_html = _cursor.getString(_cursorIndexOfCopyrightHtml);
        }
        final String _tmpAudio_title;
        if (_cursor.isNull(_cursorIndexOfAudioTitle)) {
          _tmpAudio_title = null;
        } else {
          _tmpAudio_title = _cursor.getString(_cursorIndexOfAudioTitle);
        }
        final long _tmpLanguage_id;
        _tmpLanguage_id = _cursor.getLong(_cursorIndexOfLanguageId);
        final long _tmpVersion_id;
        _tmpVersion_id = _cursor.getLong(_cursorIndexOfVersionId);
        final long _tmpBook_id;
        _tmpBook_id = _cursor.getLong(_cursorIndexOfBookId);
        final long _tmpVerse_count;
        _tmpVerse_count = _cursor.getLong(_cursorIndexOfVerseCount);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpCopyright_type;
        if (_cursor.isNull(_cursorIndexOfCopyrightType)) {
          _tmpCopyright_type = null;
        } else {
          _tmpCopyright_type = _cursor.getString(_cursorIndexOfCopyrightType);
        }
        final String _tmpCopyright_detail;
        if (_cursor.isNull(_cursorIndexOfCopyrightDetail)) {
          _tmpCopyright_detail = null;
        } else {
          _tmpCopyright_detail = _cursor.getString(_cursorIndexOfCopyrightDetail);
        }
        final String _tmpAudio_format_mp3_32k;
        if (_cursor.isNull(_cursorIndexOfAudioFormatMp3_32k)) {
          _tmpAudio_format_mp3_32k = null;
        } else {
          _tmpAudio_format_mp3_32k = _cursor.getString(_cursorIndexOfAudioFormatMp3_32k);
        }
        final String _tmpAudio_format_hls;
        if (_cursor.isNull(_cursorIndexOfAudioFormatHls)) {
          _tmpAudio_format_hls = null;
        } else {
          _tmpAudio_format_hls = _cursor.getString(_cursorIndexOfAudioFormatHls);
        }
        _result = new BibleChapterV2(_tmpId,_tmpChapter_human,_tmpChapter_usfm,_tmpCopyright_text,_tmpCopyright_html,_tmpAudio_title,_tmpLanguage_id,_tmpVersion_id,_tmpBook_id,_tmpVerse_count,_tmpContent,_tmpCopyright_type,_tmpCopyright_detail,_tmpAudio_format_mp3_32k,_tmpAudio_format_hls);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
