/*
 * Builds and serves the app's Room-backed SQLite database of scripture text, story content and
 * user data such as bookmarks, highlights, notes, reading progress and daily reading time. Room
 * calls createOpenHelper once, and the open helper's callback drives everything after that:
 * createAllTables on a new file, schema validation after creation or migration, and onOpen on
 * every open, where foreign keys are switched on and the invalidation tracker is set up. The same
 * twenty table names appear in the create, drop, validate, tracker and clear steps, so a table
 * change has to be made in every one of those lists. Each DAO getter lazily builds one
 * implementation bound to this database and caches it in a volatile field.
 */
package com.belnorex.bible.verses.biblegateway.bibledata;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.bible.storage.BookDao;
import app.bible.storage.BookDaoImpl;
import app.bible.storage.VerseCommentDaoImpl;
import app.bible.storage.DaoConverterRegistry;
import app.bible.storage.DaoMarker;
import app.bible.storage.HighlightDao;
import app.bible.storage.VerseHighlightDao;
import app.bible.storage.HighlightDaoImpl;
import app.bible.storage.VerseHighlightDaoImpl;
import app.bible.storage.StoryDao;
import app.bible.storage.StoryDaoImpl;
import app.bible.storage.TestamentDao;
import app.bible.storage.TestamentDaoImpl;
import app.bible.storage.TopicalBibleDao;
import app.bible.storage.TopicalBibleDaoImpl;
import app.bible.storage.UserDailyTimeSpentDao;
import app.bible.storage.UserDailyTimeSpentDaoImpl;
import app.bible.storage.VerseBookmarkDao;
import app.bible.storage.VerseBookmarkDaoImpl;
import app.bible.storage.VerseCommentDao;
import app.bible.storage.VerseDao;
import app.bible.storage.VerseDaoImpl;
import app.bible.storage.VersionDao;
import app.bible.storage.VersionDaoImpl;
import app.bible.dao.BibleChapterDao;
import app.bible.dao.BibleChapterDaoImpl;
import app.bible.dao.BibleDao;
import app.bible.dao.BibleDaoDependencies;
import app.bible.dao.BibleVersionDao;
import app.bible.dao.BibleVersionDaoImpl;
import app.bible.dao.VerseNoteDao;
import app.bible.dao.VerseNoteDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of BibleDataBase that supplies the open helper, the invalidation tracker, the
 * clear routine, the converter map and every DAO getter Room asks for. The annotation only
 * silences unchecked and deprecation warnings across the class; it changes no behavior.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BibleDataBase_Impl extends BibleDataBase {
  // Cache for getVerseDao: null until the first call, then the single instance for this database
  // object's lifetime. volatile lets the getter's unlocked fast-path read see an instance fully
  // constructed by another thread; without it, the double-checked locking in the getter could hand
  // out a partly built object.
  public volatile VerseDao _verseDao;

  public volatile VersionDao _versionDao;

  // Holds the app.bible.storage BookDao; the app.bible.dao type with the same simple name is
  // cached separately in _bookDaoV2, and the two are never interchanged.
  public volatile BookDao _bookDao;

  public volatile TestamentDao _testamentDao;

  // BibleVersionDao comes from app.bible.dao, while VersionDao in _versionDao comes from
  // app.bible.storage; they are separate types with separate caches.
  public volatile BibleVersionDao _bibleVersionDao;

  // Declared with the fully qualified app.bible.dao.BookDao because the simple name BookDao is
  // already imported from app.bible.storage, and both types live side by side in this class.
  public volatile app.bible.dao.BookDao _bookDaoV2;

  public volatile BibleChapterDao _bibleChapterDao;

  public volatile HighlightDao _highlightDao;

  // Storage-package VerseHighlightDao; the app.bible.dao type with the same simple name is cached
  // in _verseHighlightDaoV2, so both can be built and used at once.
  public volatile VerseHighlightDao _verseHighlightDao;

  public volatile VerseBookmarkDao _verseBookmarkDao;

  // Fully qualified to keep it apart from the imported storage VerseBookmarkDao cached in
  // _verseBookmarkDao.
  public volatile app.bible.dao.VerseBookmarkDao _verseBookmarkDaoV2;

  public volatile UserDailyTimeSpentDao _userDailyTimeSpentDao;

  public volatile StoryDao _storyDao;

  // Fully qualified for the same reason as _verseBookmarkDaoV2: the simple name VerseHighlightDao
  // already refers to the storage type.
  public volatile app.bible.dao.VerseHighlightDao _verseHighlightDaoV2;

  public volatile VerseNoteDao _verseNoteDao;

  public volatile VerseCommentDao _verseCommentDao;

  // Last of the lazily filled caches; like the others it is written only inside its getter's
  // synchronized block.
  public volatile TopicalBibleDao _topicalBibleDao;

  // Room calls this while building the database to get the helper it opens the file through. The
  // callback methods defined below run when that helper actually opens the file, not during this
  // call, so schema creation, migration checks and validation all happen on first access.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 6 is the schema version RoomOpenHelper compares with the version stored in the file to
    // choose between creating tables, running migrations or simply opening. The delegate supplies
    // the work for each of those paths; the two strings passed after it are the identity hash and
    // the legacy hash that Room checks against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      // Runs when the file has no schema yet, and again right after dropAllTables during a
      // destructive migration. Every statement uses IF NOT EXISTS, so rerunning over tables that
      // already exist does not fail. A table may name a parent in its FOREIGN KEY before that
      // parent is created, as BibleVerses does with Books, because SQLite resolves foreign keys
      // when rows are written, not at CREATE time.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id lacks NOT NULL, so inserting a row with a null id lets SQLite assign the next rowid.
        // Deleting a Books row deletes its verses through ON DELETE CASCADE, but only while
        // foreign keys are enabled, which onOpen arranges. chapter_number and verse_number are
        // TEXT, so sorting on them is by string: "10" comes before "9".
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BibleVerses` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `verse_text` TEXT NOT NULL, `chapter_number` TEXT NOT NULL, `verse_number` TEXT NOT NULL, `book` INTEGER NOT NULL, FOREIGN KEY(`book`) REFERENCES `Books`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child column of the BibleVerses-to-Books key, so cascading deletes and
        // lookups by book can find matching verses through the index instead of reading every row.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_BibleVerses_book` ON `BibleVerses` (`book`)");
        // Unlike BibleVerses, id here is declared NOT NULL, and the validator below mirrors that
        // difference with notNull true.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BibleVersions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `version_name` TEXT NOT NULL, `version_short_name` TEXT NOT NULL, `description` TEXT NOT NULL)");
        // Books has two cascading parents: deleting a BibleVersions or Testaments row deletes its
        // books, and each deleted book then deletes its BibleVerses rows, so one version delete
        // removes a whole chain of text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Books` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `book_name` TEXT NOT NULL, `description` TEXT NOT NULL, `testament` INTEGER NOT NULL, `bibleVersion` INTEGER NOT NULL, FOREIGN KEY(`testament`) REFERENCES `Testaments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`bibleVersion`) REFERENCES `BibleVersions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This index and the next back the Books foreign keys on testament and bibleVersion;
        // neither is unique, so many books may share a testament or a version.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Books_testament` ON `Books` (`testament`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Books_bibleVersion` ON `Books` (`bibleVersion`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Testaments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `testament_type` TEXT NOT NULL, `description` TEXT NOT NULL)");
        // Colors are stored as TEXT codes keyed by id_color. No table here points at
        // ColorHighlight with a foreign key; highlight rows carry their own copies of id_color and
        // colorCode.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ColorHighlight` (`id_color` INTEGER PRIMARY KEY AUTOINCREMENT, `colorCode` TEXT NOT NULL)");
        // A bookmark stores a flattened copy of the verse (verse_ prefix), its book (book_) and
        // that book's version (bookVersion_) instead of foreign keys, so deleting or editing the
        // source rows leaves existing bookmarks unchanged. Of the copied ids, only verse_id may be
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VerseBookmark` (`id_bookmark` INTEGER PRIMARY KEY AUTOINCREMENT, `timestampAdded` TEXT NOT NULL, `verse_id` INTEGER, `verse_verse_text` TEXT NOT NULL, `verse_chapter_number` TEXT NOT NULL, `verse_verse_number` TEXT NOT NULL, `verse_book` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `book_book_name` TEXT NOT NULL, `book_description` TEXT NOT NULL, `book_testament` INTEGER NOT NULL, `book_bibleVersion` INTEGER NOT NULL, `bookVersion_id` INTEGER NOT NULL, `bookVersion_version_name` TEXT NOT NULL, `bookVersion_version_short_name` TEXT NOT NULL, `bookVersion_description` TEXT NOT NULL)");
        // Same flattened copy as VerseBookmark plus the comment text, but the verse columns carry
        // no prefix, so `id` here is the copied verse id while the row key is id_comment.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VerseComment` (`id_comment` INTEGER PRIMARY KEY AUTOINCREMENT, `timestampAdded` TEXT NOT NULL, `comment` TEXT NOT NULL, `id` INTEGER, `verse_text` TEXT NOT NULL, `chapter_number` TEXT NOT NULL, `verse_number` TEXT NOT NULL, `book` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `book_book_name` TEXT NOT NULL, `book_description` TEXT NOT NULL, `book_testament` INTEGER NOT NULL, `book_bibleVersion` INTEGER NOT NULL, `bookVersion_id` INTEGER NOT NULL, `bookVersion_version_name` TEXT NOT NULL, `bookVersion_version_short_name` TEXT NOT NULL, `bookVersion_description` TEXT NOT NULL)");
        // Copies the color (id_color, colorCode) and the verse, book and version into each row,
        // with no foreign keys, using the same unprefixed verse columns as VerseComment.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VerseHighlight` (`id_highlight` INTEGER PRIMARY KEY AUTOINCREMENT, `timestampAdded` TEXT NOT NULL, `id_color` INTEGER, `colorCode` TEXT NOT NULL, `id` INTEGER, `verse_text` TEXT NOT NULL, `chapter_number` TEXT NOT NULL, `verse_number` TEXT NOT NULL, `book` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `book_book_name` TEXT NOT NULL, `book_description` TEXT NOT NULL, `book_testament` INTEGER NOT NULL, `book_bibleVersion` INTEGER NOT NULL, `bookVersion_id` INTEGER NOT NULL, `bookVersion_version_name` TEXT NOT NULL, `bookVersion_version_short_name` TEXT NOT NULL, `bookVersion_description` TEXT NOT NULL)");
        // The book_id key uses ON DELETE NO ACTION: with foreign keys on, deleting a Books row
        // that still has progress rows fails at the end of the statement instead of cascading.
        // bible_version_id has no foreign key, so any integer is accepted there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserProgressPerChapter` (`id_user_progress` INTEGER PRIMARY KEY AUTOINCREMENT, `chapter_num` TEXT NOT NULL, `book_id` INTEGER NOT NULL, `bible_version_id` INTEGER NOT NULL, `time_spent_in_sec` INTEGER NOT NULL, FOREIGN KEY(`book_id`) REFERENCES `Books`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Unique over (chapter_num, book_id, bible_version_id): one progress row per chapter of a
        // book in a version. Inserting ("3", 12, 1) twice conflicts on the second insert, and how
        // that conflict resolves depends on the conflict strategy the DAO uses.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_UserProgressPerChapter_chapter_num_book_id_bible_version_id` ON `UserProgressPerChapter` (`chapter_num`, `book_id`, `bible_version_id`)");
        // date_yyyymmdd is stored as an INTEGER rather than text; the unique index on the next
        // line allows at most one row per value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserDailyTimeSpent` (`id_user_daily_time` INTEGER PRIMARY KEY AUTOINCREMENT, `date_yyyymmdd` INTEGER NOT NULL, `time_spent_in_sec` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_UserDailyTimeSpent_date_yyyymmdd` ON `UserDailyTimeSpent` (`date_yyyymmdd`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CyveVexSeries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `short_intro` TEXT NOT NULL, `cover_image` TEXT NOT NULL)");
        // CyveVex rows point at a CyveVexSeries row and are deleted with it through ON DELETE
        // CASCADE. The remaining INTEGER columns carry only NOT NULL; nothing here limits their
        // range.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CyveVex` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cyveVexSeries` INTEGER NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `summary` TEXT NOT NULL, `serial_no` INTEGER NOT NULL, `views` INTEGER NOT NULL, `likes` INTEGER NOT NULL, `shares` INTEGER NOT NULL, `marked_as_read` INTEGER NOT NULL, FOREIGN KEY(`cyveVexSeries`) REFERENCES `CyveVexSeries`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The V2 tables from here on declare no foreign keys: version_id, book_id, chapter_id and
        // language_id are plain integers SQLite never checks against another table, so deleting a
        // version row leaves its books, chapters and verses in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BibleVersionsV2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `has_audio` INTEGER NOT NULL, `description` TEXT NOT NULL, `language` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookV2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `chapters` INTEGER NOT NULL, `version_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BibleChaptersV2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chapter_human` TEXT NOT NULL, `chapter_usfm` TEXT NOT NULL, `copyright_text` TEXT, `copyright_html` TEXT, `audio_title` TEXT, `language_id` INTEGER NOT NULL, `version_id` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `verse_count` INTEGER NOT NULL, `content` TEXT, `copyright_type` TEXT, `copyright_detail` TEXT, `audio_format_mp3_32k` TEXT, `audio_format_hls` TEXT)");
        // id is nullable here, unlike the other V2 content tables, so an insert with a null id
        // gets the next rowid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BibleVerseV2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `chapter_id` INTEGER NOT NULL, `language_id` INTEGER NOT NULL, `version_id` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `content` TEXT NOT NULL, `verse_number` TEXT NOT NULL)");
        // Each row keeps its own copy of the verse text, chapter code and book name alongside the
        // ids; sync_status and id_color are the only nullable columns besides the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VerseHighlightV2` (`id_highlight` INTEGER PRIMARY KEY AUTOINCREMENT, `timestampAdded` TEXT NOT NULL, `verse_num` TEXT NOT NULL, `chapter_id` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `version_id` INTEGER NOT NULL, `language_id` INTEGER NOT NULL, `verseContent` TEXT NOT NULL, `chapter_code` TEXT NOT NULL, `book_name` TEXT NOT NULL, `sync_status` TEXT, `id_color` INTEGER, `colorCode` TEXT NOT NULL)");
        // Unique on (verse_num, chapter_id) with no version or book column, so each verse number
        // within one chapter id holds at most one highlight: a second highlight of verse "5" in
        // chapter 40 conflicts.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_VerseHighlightV2_verse_num_chapter_id` ON `VerseHighlightV2` (`verse_num`, `chapter_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VerseBookmarkV2` (`id_bookmark` INTEGER PRIMARY KEY AUTOINCREMENT, `timestampAdded` TEXT NOT NULL, `verse_num` TEXT NOT NULL, `chapter_id` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `version_id` INTEGER NOT NULL, `language_id` INTEGER NOT NULL, `verseContent` TEXT NOT NULL, `chapter_code` TEXT NOT NULL, `book_name` TEXT NOT NULL, `sync_status` TEXT)");
        // Gives bookmarks the same rule as highlights: at most one VerseBookmarkV2 row per
        // (verse_num, chapter_id) pair.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_VerseBookmarkV2_verse_num_chapter_id` ON `VerseBookmarkV2` (`verse_num`, `chapter_id`)");
        // No unique index follows this table, so one verse may have any number of notes; the key
        // column is named id_comment.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VerseNoteV2` (`id_comment` INTEGER PRIMARY KEY AUTOINCREMENT, `timestampAdded` TEXT NOT NULL, `note` TEXT NOT NULL, `verse_num` TEXT NOT NULL, `chapter_id` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `version_id` INTEGER NOT NULL, `language_id` INTEGER NOT NULL, `verseContent` TEXT NOT NULL, `chapter_code` TEXT NOT NULL, `book_name` TEXT NOT NULL, `sync_status` TEXT)");
        // id is the key through a table-level PRIMARY KEY and has no AUTOINCREMENT, so after the
        // highest-numbered row is deleted SQLite may hand out its id again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TopicalBible` (`topic` TEXT NOT NULL, `flag` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds Room's own bookkeeping, not an entity; it is created here but is
        // absent from dropAllTables, the tracker list and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row. The hash written here equals the
        // identity hash passed to RoomOpenHelper after the delegate; on later opens Room reads it
        // back to confirm the file's schema matches this class.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7b2198fc40c179838e5021bf235c25ab')");
      }

      // Used when Room falls back to a destructive migration: every entity table is dropped and
      // all its data is lost, after which createAllTables rebuilds the schema. room_master_table
      // is kept, and its row is rewritten on re-create.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `BibleVerses`");
        _db.execSQL("DROP TABLE IF EXISTS `BibleVersions`");
        _db.execSQL("DROP TABLE IF EXISTS `Books`");
        _db.execSQL("DROP TABLE IF EXISTS `Testaments`");
        _db.execSQL("DROP TABLE IF EXISTS `ColorHighlight`");
        _db.execSQL("DROP TABLE IF EXISTS `VerseBookmark`");
        _db.execSQL("DROP TABLE IF EXISTS `VerseComment`");
        _db.execSQL("DROP TABLE IF EXISTS `VerseHighlight`");
        _db.execSQL("DROP TABLE IF EXISTS `UserProgressPerChapter`");
        _db.execSQL("DROP TABLE IF EXISTS `UserDailyTimeSpent`");
        _db.execSQL("DROP TABLE IF EXISTS `CyveVexSeries`");
        _db.execSQL("DROP TABLE IF EXISTS `CyveVex`");
        _db.execSQL("DROP TABLE IF EXISTS `BibleVersionsV2`");
        _db.execSQL("DROP TABLE IF EXISTS `BookV2`");
        _db.execSQL("DROP TABLE IF EXISTS `BibleChaptersV2`");
        _db.execSQL("DROP TABLE IF EXISTS `BibleVerseV2`");
        _db.execSQL("DROP TABLE IF EXISTS `VerseHighlightV2`");
        _db.execSQL("DROP TABLE IF EXISTS `VerseBookmarkV2`");
        _db.execSQL("DROP TABLE IF EXISTS `VerseNoteV2`");
        _db.execSQL("DROP TABLE IF EXISTS `TopicalBible`");
        // mCallbacks is null when no callback was added to the builder. Otherwise each registered
        // callback is told in order, after the drops and before tables are rebuilt, so they see no
        // entity tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file, so registered callbacks find the full,
      // empty schema; later opens of an existing file do not reach this method.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing has to happen before migrations run, so this hook does nothing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // Drops FTS content-sync triggers once migrations finish; no table in this schema is an FTS
      // table.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares, table by table in a fixed order, the schema this class expects with what
      // TableInfo.read finds in the file, returning on the first mismatch, so one failed open
      // reports one table even when several differ. The failure text carries Expected and Found
      // dumps of that table. A success result means all twenty tables matched in columns, foreign
      // keys and indexes.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsBibleVerseV1 = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, SQL type, notNull, primary-key position and default value.
        // notNull is false because the BibleVerses id carries no NOT NULL; position 1 marks the
        // first key column, and 0 on the other columns means they are not part of the key. Any
        // difference between this description and the table in the file fails validation.
        _columnsBibleVerseV1.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleVerseV1.put("verse_text", new TableInfo.Column("verse_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleVerseV1.put("chapter_number", new TableInfo.Column("chapter_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleVerseV1.put("verse_number", new TableInfo.Column("verse_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleVerseV1.put("book", new TableInfo.Column("book", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBibleVerseV1 = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the parent table, the ON DELETE action, the ON UPDATE action,
        // the child columns and the parent columns, matching ON UPDATE NO ACTION ON DELETE CASCADE
        // in the CREATE statement.
        _foreignKeysBibleVerseV1.add(new TableInfo.ForeignKey("Books", "CASCADE", "NO ACTION",Arrays.asList("book"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBibleVerseV1 = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag and ordered column list; false matches the plain,
        // non-unique CREATE INDEX for this table.
        _indicesBibleVerseV1.add(new TableInfo.Index("index_BibleVerses_book", false, Arrays.asList("book")));
        final TableInfo _infoBibleVerseV1 = new TableInfo("BibleVerses", _columnsBibleVerseV1, _foreignKeysBibleVerseV1, _indicesBibleVerseV1);
        // Reads the live columns, foreign keys and indexes of the table from the open file, for
        // comparison with the expected description.
        final TableInfo _existingBibleVerseV1 = TableInfo.read(_db, "BibleVerses");
        // The column descriptions sit in a map keyed by name, so the order of the put calls does
        // not affect the comparison.
        if (! _infoBibleVerseV1.equals(_existingBibleVerseV1)) {
          // The message names the table and the entity class it maps, followed by the expected and
          // found descriptions.
          return new RoomOpenHelper.ValidationResult(false, "BibleVerses(com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVerse).\n"
                  + " Expected:\n" + _infoBibleVerseV1 + "\n"
                  + " Found:\n" + _existingBibleVerseV1);
        }
        final HashMap<String, TableInfo.Column> _columnsBibleVersionV1 = new HashMap<String, TableInfo.Column>(4);
        // notNull is true here because BibleVersions declares id NOT NULL, unlike BibleVerses,
        // even though both keys autoincrement.
        _columnsBibleVersionV1.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleVersionV1.put("version_name", new TableInfo.Column("version_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleVersionV1.put("version_short_name", new TableInfo.Column("version_short_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleVersionV1.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBibleVersionV1 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBibleVersionV1 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBibleVersionV1 = new TableInfo("BibleVersions", _columnsBibleVersionV1, _foreignKeysBibleVersionV1, _indicesBibleVersionV1);
        final TableInfo _existingBibleVersionV1 = TableInfo.read(_db, "BibleVersions");
        if (! _infoBibleVersionV1.equals(_existingBibleVersionV1)) {
          return new RoomOpenHelper.ValidationResult(false, "BibleVersions(com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVersion).\n"
                  + " Expected:\n" + _infoBibleVersionV1 + "\n"
                  + " Found:\n" + _existingBibleVersionV1);
        }
        final HashMap<String, TableInfo.Column> _columnsBook = new HashMap<String, TableInfo.Column>(5);
        _columnsBook.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("book_name", new TableInfo.Column("book_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("testament", new TableInfo.Column("testament", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBook.put("bibleVersion", new TableInfo.Column("bibleVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Two foreign-key entries, both cascading on delete; held in a set, so their order does
        // not matter.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBook = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysBook.add(new TableInfo.ForeignKey("Testaments", "CASCADE", "NO ACTION",Arrays.asList("testament"),Arrays.asList("id")));
        _foreignKeysBook.add(new TableInfo.ForeignKey("BibleVersions", "CASCADE", "NO ACTION",Arrays.asList("bibleVersion"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBook = new HashSet<TableInfo.Index>(2);
        // Both Books indexes are expected non-unique, matching the two CREATE INDEX statements.
        _indicesBook.add(new TableInfo.Index("index_Books_testament", false, Arrays.asList("testament")));
        _indicesBook.add(new TableInfo.Index("index_Books_bibleVersion", false, Arrays.asList("bibleVersion")));
        final TableInfo _infoBook = new TableInfo("Books", _columnsBook, _foreignKeysBook, _indicesBook);
        final TableInfo _existingBook = TableInfo.read(_db, "Books");
        if (! _infoBook.equals(_existingBook)) {
          return new RoomOpenHelper.ValidationResult(false, "Books(com.belnorex.bible.verses.biblegateway.bibledata.models.Book).\n"
                  + " Expected:\n" + _infoBook + "\n"
                  + " Found:\n" + _existingBook);
        }
        final HashMap<String, TableInfo.Column> _columnsTestament = new HashMap<String, TableInfo.Column>(3);
        _columnsTestament.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTestament.put("testament_type", new TableInfo.Column("testament_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTestament.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTestament = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTestament = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTestament = new TableInfo("Testaments", _columnsTestament, _foreignKeysTestament, _indicesTestament);
        final TableInfo _existingTestament = TableInfo.read(_db, "Testaments");
        if (! _infoTestament.equals(_existingTestament)) {
          return new RoomOpenHelper.ValidationResult(false, "Testaments(com.belnorex.bible.verses.biblegateway.bibledata.models.Testament).\n"
                  + " Expected:\n" + _infoTestament + "\n"
                  + " Found:\n" + _existingTestament);
        }
        final HashMap<String, TableInfo.Column> _columnsColorHighlight = new HashMap<String, TableInfo.Column>(2);
        // id_color is nullable with key position 1, matching the CREATE that omits NOT NULL on the
        // key.
        _columnsColorHighlight.put("id_color", new TableInfo.Column("id_color", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorHighlight.put("colorCode", new TableInfo.Column("colorCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysColorHighlight = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesColorHighlight = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoColorHighlight = new TableInfo("ColorHighlight", _columnsColorHighlight, _foreignKeysColorHighlight, _indicesColorHighlight);
        final TableInfo _existingColorHighlight = TableInfo.read(_db, "ColorHighlight");
        if (! _infoColorHighlight.equals(_existingColorHighlight)) {
          return new RoomOpenHelper.ValidationResult(false, "ColorHighlight(com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight).\n"
                  + " Expected:\n" + _infoColorHighlight + "\n"
                  + " Found:\n" + _existingColorHighlight);
        }
        // 16 entries: the key and timestamp, five verse_ columns, five book_ columns and four
        // bookVersion_ columns, exactly the flattened layout of the CREATE.
        final HashMap<String, TableInfo.Column> _columnsVerseBookmark = new HashMap<String, TableInfo.Column>(16);
        _columnsVerseBookmark.put("id_bookmark", new TableInfo.Column("id_bookmark", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmark.put("timestampAdded", new TableInfo.Column("timestampAdded", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // verse_id is the only copied id with notNull false, matching the nullable verse_id
        // column.
        _columnsVerseBookmark.put("verse_id", new TableInfo.Column("verse_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmark.put("verse_verse_text", new TableInfo.Column("verse_verse_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmark.put("verse_chapter_number", new TableInfo.Column("verse_chapter_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmark.put("verse_verse_number", new TableInfo.Column("verse_verse_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmark.put("verse_book", new TableInfo.Column("verse_book", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmark.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmark.put("book_book_name", new TableInfo.Column("book_book_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmark.put("book_description", new TableInfo.Column("book_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmark.put("book_testament", new TableInfo.Column("book_testament", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmark.put("book_bibleVersion", new TableInfo.Column("book_bibleVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmark.put("bookVersion_id", new TableInfo.Column("bookVersion_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmark.put("bookVersion_version_name", new TableInfo.Column("bookVersion_version_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmark.put("bookVersion_version_short_name", new TableInfo.Column("bookVersion_version_short_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmark.put("bookVersion_description", new TableInfo.Column("bookVersion_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets state that VerseBookmark has no foreign keys and no indexes.
        final HashSet<TableInfo.ForeignKey> _foreignKeysVerseBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVerseBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVerseBookmark = new TableInfo("VerseBookmark", _columnsVerseBookmark, _foreignKeysVerseBookmark, _indicesVerseBookmark);
        final TableInfo _existingVerseBookmark = TableInfo.read(_db, "VerseBookmark");
        if (! _infoVerseBookmark.equals(_existingVerseBookmark)) {
          return new RoomOpenHelper.ValidationResult(false, "VerseBookmark(com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseBookmark).\n"
                  + " Expected:\n" + _infoVerseBookmark + "\n"
                  + " Found:\n" + _existingVerseBookmark);
        }
        // 17 entries: VerseBookmark's sixteen columns plus comment, with the verse columns named
        // without the verse_ prefix.
        final HashMap<String, TableInfo.Column> _columnsVerseComment = new HashMap<String, TableInfo.Column>(17);
        _columnsVerseComment.put("id_comment", new TableInfo.Column("id_comment", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseComment.put("timestampAdded", new TableInfo.Column("timestampAdded", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseComment.put("comment", new TableInfo.Column("comment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This `id` is the copied verse id, nullable and with key position 0; the key is
        // id_comment.
        _columnsVerseComment.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseComment.put("verse_text", new TableInfo.Column("verse_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseComment.put("chapter_number", new TableInfo.Column("chapter_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseComment.put("verse_number", new TableInfo.Column("verse_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseComment.put("book", new TableInfo.Column("book", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseComment.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseComment.put("book_book_name", new TableInfo.Column("book_book_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseComment.put("book_description", new TableInfo.Column("book_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseComment.put("book_testament", new TableInfo.Column("book_testament", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseComment.put("book_bibleVersion", new TableInfo.Column("book_bibleVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseComment.put("bookVersion_id", new TableInfo.Column("bookVersion_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseComment.put("bookVersion_version_name", new TableInfo.Column("bookVersion_version_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseComment.put("bookVersion_version_short_name", new TableInfo.Column("bookVersion_version_short_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseComment.put("bookVersion_description", new TableInfo.Column("bookVersion_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVerseComment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVerseComment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVerseComment = new TableInfo("VerseComment", _columnsVerseComment, _foreignKeysVerseComment, _indicesVerseComment);
        final TableInfo _existingVerseComment = TableInfo.read(_db, "VerseComment");
        if (! _infoVerseComment.equals(_existingVerseComment)) {
          return new RoomOpenHelper.ValidationResult(false, "VerseComment(com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseComment).\n"
                  + " Expected:\n" + _infoVerseComment + "\n"
                  + " Found:\n" + _existingVerseComment);
        }
        // 18 entries: VerseComment's layout without the comment column and with id_color and
        // colorCode added.
        final HashMap<String, TableInfo.Column> _columnsVerseHighlight = new HashMap<String, TableInfo.Column>(18);
        _columnsVerseHighlight.put("id_highlight", new TableInfo.Column("id_highlight", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlight.put("timestampAdded", new TableInfo.Column("timestampAdded", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id_color may be null while colorCode may not, mirroring the CREATE for VerseHighlight.
        _columnsVerseHighlight.put("id_color", new TableInfo.Column("id_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlight.put("colorCode", new TableInfo.Column("colorCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlight.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlight.put("verse_text", new TableInfo.Column("verse_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlight.put("chapter_number", new TableInfo.Column("chapter_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlight.put("verse_number", new TableInfo.Column("verse_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlight.put("book", new TableInfo.Column("book", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlight.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlight.put("book_book_name", new TableInfo.Column("book_book_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlight.put("book_description", new TableInfo.Column("book_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlight.put("book_testament", new TableInfo.Column("book_testament", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlight.put("book_bibleVersion", new TableInfo.Column("book_bibleVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlight.put("bookVersion_id", new TableInfo.Column("bookVersion_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlight.put("bookVersion_version_name", new TableInfo.Column("bookVersion_version_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlight.put("bookVersion_version_short_name", new TableInfo.Column("bookVersion_version_short_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlight.put("bookVersion_description", new TableInfo.Column("bookVersion_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVerseHighlight = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVerseHighlight = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVerseHighlight = new TableInfo("VerseHighlight", _columnsVerseHighlight, _foreignKeysVerseHighlight, _indicesVerseHighlight);
        final TableInfo _existingVerseHighlight = TableInfo.read(_db, "VerseHighlight");
        if (! _infoVerseHighlight.equals(_existingVerseHighlight)) {
          return new RoomOpenHelper.ValidationResult(false, "VerseHighlight(com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseHighlight).\n"
                  + " Expected:\n" + _infoVerseHighlight + "\n"
                  + " Found:\n" + _existingVerseHighlight);
        }
        final HashMap<String, TableInfo.Column> _columnsUserProgressPerChapter = new HashMap<String, TableInfo.Column>(5);
        _columnsUserProgressPerChapter.put("id_user_progress", new TableInfo.Column("id_user_progress", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProgressPerChapter.put("chapter_num", new TableInfo.Column("chapter_num", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProgressPerChapter.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProgressPerChapter.put("bible_version_id", new TableInfo.Column("bible_version_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProgressPerChapter.put("time_spent_in_sec", new TableInfo.Column("time_spent_in_sec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProgressPerChapter = new HashSet<TableInfo.ForeignKey>(1);
        // Both actions are "NO ACTION" here, unlike the cascading keys elsewhere; a file whose
        // UserProgressPerChapter key cascaded would fail validation.
        _foreignKeysUserProgressPerChapter.add(new TableInfo.ForeignKey("Books", "NO ACTION", "NO ACTION",Arrays.asList("book_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUserProgressPerChapter = new HashSet<TableInfo.Index>(1);
        // true marks the index unique, and the ordered list (chapter_num, book_id,
        // bible_version_id) must match the file's index column order as well as its columns.
        _indicesUserProgressPerChapter.add(new TableInfo.Index("index_UserProgressPerChapter_chapter_num_book_id_bible_version_id", true, Arrays.asList("chapter_num","book_id","bible_version_id")));
        final TableInfo _infoUserProgressPerChapter = new TableInfo("UserProgressPerChapter", _columnsUserProgressPerChapter, _foreignKeysUserProgressPerChapter, _indicesUserProgressPerChapter);
        final TableInfo _existingUserProgressPerChapter = TableInfo.read(_db, "UserProgressPerChapter");
        if (! _infoUserProgressPerChapter.equals(_existingUserProgressPerChapter)) {
          return new RoomOpenHelper.ValidationResult(false, "UserProgressPerChapter(com.belnorex.bible.verses.biblegateway.bibledata.userData.UserProgressPerChapter).\n"
                  + " Expected:\n" + _infoUserProgressPerChapter + "\n"
                  + " Found:\n" + _existingUserProgressPerChapter);
        }
        final HashMap<String, TableInfo.Column> _columnsUserDailyTimeSpent = new HashMap<String, TableInfo.Column>(3);
        _columnsUserDailyTimeSpent.put("id_user_daily_time", new TableInfo.Column("id_user_daily_time", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTimeSpent.put("date_yyyymmdd", new TableInfo.Column("date_yyyymmdd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailyTimeSpent.put("time_spent_in_sec", new TableInfo.Column("time_spent_in_sec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserDailyTimeSpent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserDailyTimeSpent = new HashSet<TableInfo.Index>(1);
        // Expected unique, so a file whose date index was created non-unique fails validation.
        _indicesUserDailyTimeSpent.add(new TableInfo.Index("index_UserDailyTimeSpent_date_yyyymmdd", true, Arrays.asList("date_yyyymmdd")));
        final TableInfo _infoUserDailyTimeSpent = new TableInfo("UserDailyTimeSpent", _columnsUserDailyTimeSpent, _foreignKeysUserDailyTimeSpent, _indicesUserDailyTimeSpent);
        final TableInfo _existingUserDailyTimeSpent = TableInfo.read(_db, "UserDailyTimeSpent");
        if (! _infoUserDailyTimeSpent.equals(_existingUserDailyTimeSpent)) {
          return new RoomOpenHelper.ValidationResult(false, "UserDailyTimeSpent(com.belnorex.bible.verses.biblegateway.bibledata.userData.UserDailyTimeSpent).\n"
                  + " Expected:\n" + _infoUserDailyTimeSpent + "\n"
                  + " Found:\n" + _existingUserDailyTimeSpent);
        }
        final HashMap<String, TableInfo.Column> _columnsCyveVexSeries = new HashMap<String, TableInfo.Column>(4);
        _columnsCyveVexSeries.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyveVexSeries.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyveVexSeries.put("short_intro", new TableInfo.Column("short_intro", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyveVexSeries.put("cover_image", new TableInfo.Column("cover_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCyveVexSeries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCyveVexSeries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCyveVexSeries = new TableInfo("CyveVexSeries", _columnsCyveVexSeries, _foreignKeysCyveVexSeries, _indicesCyveVexSeries);
        final TableInfo _existingCyveVexSeries = TableInfo.read(_db, "CyveVexSeries");
        if (! _infoCyveVexSeries.equals(_existingCyveVexSeries)) {
          return new RoomOpenHelper.ValidationResult(false, "CyveVexSeries(com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStorySeries).\n"
                  + " Expected:\n" + _infoCyveVexSeries + "\n"
                  + " Found:\n" + _existingCyveVexSeries);
        }
        // 10 entries, one for each CyveVex column in the CREATE.
        final HashMap<String, TableInfo.Column> _columnsCyveVex = new HashMap<String, TableInfo.Column>(10);
        _columnsCyveVex.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyveVex.put("cyveVexSeries", new TableInfo.Column("cyveVexSeries", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyveVex.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyveVex.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyveVex.put("summary", new TableInfo.Column("summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyveVex.put("serial_no", new TableInfo.Column("serial_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyveVex.put("views", new TableInfo.Column("views", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyveVex.put("likes", new TableInfo.Column("likes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyveVex.put("shares", new TableInfo.Column("shares", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCyveVex.put("marked_as_read", new TableInfo.Column("marked_as_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCyveVex = new HashSet<TableInfo.ForeignKey>(1);
        // Expected to cascade on delete from CyveVexSeries and to take no action on update, as
        // declared in the CREATE.
        _foreignKeysCyveVex.add(new TableInfo.ForeignKey("CyveVexSeries", "CASCADE", "NO ACTION",Arrays.asList("cyveVexSeries"),Arrays.asList("id")));
        // No index is expected on the cyveVexSeries column, matching the CREATE, which declares
        // none.
        final HashSet<TableInfo.Index> _indicesCyveVex = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCyveVex = new TableInfo("CyveVex", _columnsCyveVex, _foreignKeysCyveVex, _indicesCyveVex);
        final TableInfo _existingCyveVex = TableInfo.read(_db, "CyveVex");
        if (! _infoCyveVex.equals(_existingCyveVex)) {
          return new RoomOpenHelper.ValidationResult(false, "CyveVex(com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStory).\n"
                  + " Expected:\n" + _infoCyveVex + "\n"
                  + " Found:\n" + _existingCyveVex);
        }
        final HashMap<String, TableInfo.Column> _columnsBibleVersionV2 = new HashMap<String, TableInfo.Column>(6);
        // notNull true, since BibleVersionsV2 declares its id NOT NULL.
        _columnsBibleVersionV2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleVersionV2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleVersionV2.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleVersionV2.put("has_audio", new TableInfo.Column("has_audio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleVersionV2.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleVersionV2.put("language", new TableInfo.Column("language", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBibleVersionV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBibleVersionV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBibleVersionV2 = new TableInfo("BibleVersionsV2", _columnsBibleVersionV2, _foreignKeysBibleVersionV2, _indicesBibleVersionV2);
        final TableInfo _existingBibleVersionV2 = TableInfo.read(_db, "BibleVersionsV2");
        if (! _infoBibleVersionV2.equals(_existingBibleVersionV2)) {
          return new RoomOpenHelper.ValidationResult(false, "BibleVersionsV2(com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2).\n"
                  + " Expected:\n" + _infoBibleVersionV2 + "\n"
                  + " Found:\n" + _existingBibleVersionV2);
        }
        final HashMap<String, TableInfo.Column> _columnsBookV2 = new HashMap<String, TableInfo.Column>(5);
        _columnsBookV2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookV2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookV2.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookV2.put("chapters", new TableInfo.Column("chapters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookV2.put("version_id", new TableInfo.Column("version_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookV2 = new TableInfo("BookV2", _columnsBookV2, _foreignKeysBookV2, _indicesBookV2);
        final TableInfo _existingBookV2 = TableInfo.read(_db, "BookV2");
        if (! _infoBookV2.equals(_existingBookV2)) {
          return new RoomOpenHelper.ValidationResult(false, "BookV2(com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BookV2).\n"
                  + " Expected:\n" + _infoBookV2 + "\n"
                  + " Found:\n" + _existingBookV2);
        }
        final HashMap<String, TableInfo.Column> _columnsBibleChapterV2 = new HashMap<String, TableInfo.Column>(15);
        _columnsBibleChapterV2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleChapterV2.put("chapter_human", new TableInfo.Column("chapter_human", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleChapterV2.put("chapter_usfm", new TableInfo.Column("chapter_usfm", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleChapterV2.put("copyright_text", new TableInfo.Column("copyright_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleChapterV2.put("copyright_html", new TableInfo.Column("copyright_html", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleChapterV2.put("audio_title", new TableInfo.Column("audio_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleChapterV2.put("language_id", new TableInfo.Column("language_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleChapterV2.put("version_id", new TableInfo.Column("version_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleChapterV2.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleChapterV2.put("verse_count", new TableInfo.Column("verse_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleChapterV2.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleChapterV2.put("copyright_type", new TableInfo.Column("copyright_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleChapterV2.put("copyright_detail", new TableInfo.Column("copyright_detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleChapterV2.put("audio_format_mp3_32k", new TableInfo.Column("audio_format_mp3_32k", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleChapterV2.put("audio_format_hls", new TableInfo.Column("audio_format_hls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBibleChapterV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBibleChapterV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBibleChapterV2 = new TableInfo("BibleChaptersV2", _columnsBibleChapterV2, _foreignKeysBibleChapterV2, _indicesBibleChapterV2);
        final TableInfo _existingBibleChapterV2 = TableInfo.read(_db, "BibleChaptersV2");
        if (! _infoBibleChapterV2.equals(_existingBibleChapterV2)) {
          return new RoomOpenHelper.ValidationResult(false, "BibleChaptersV2(com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2).\n"
                  + " Expected:\n" + _infoBibleChapterV2 + "\n"
                  + " Found:\n" + _existingBibleChapterV2);
        }
        final HashMap<String, TableInfo.Column> _columnsBibleVerseV2 = new HashMap<String, TableInfo.Column>(7);
        // BibleVerseV2's id is nullable, so notNull is false here, unlike the other V2 content
        // tables.
        _columnsBibleVerseV2.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleVerseV2.put("chapter_id", new TableInfo.Column("chapter_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleVerseV2.put("language_id", new TableInfo.Column("language_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleVerseV2.put("version_id", new TableInfo.Column("version_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleVerseV2.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleVerseV2.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibleVerseV2.put("verse_number", new TableInfo.Column("verse_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBibleVerseV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBibleVerseV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBibleVerseV2 = new TableInfo("BibleVerseV2", _columnsBibleVerseV2, _foreignKeysBibleVerseV2, _indicesBibleVerseV2);
        final TableInfo _existingBibleVerseV2 = TableInfo.read(_db, "BibleVerseV2");
        if (! _infoBibleVerseV2.equals(_existingBibleVerseV2)) {
          return new RoomOpenHelper.ValidationResult(false, "BibleVerseV2(com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVerseV2).\n"
                  + " Expected:\n" + _infoBibleVerseV2 + "\n"
                  + " Found:\n" + _existingBibleVerseV2);
        }
        // 13 entries, including the copied color columns that VerseBookmarkV2 lacks.
        final HashMap<String, TableInfo.Column> _columnsVerseHighlightV2 = new HashMap<String, TableInfo.Column>(13);
        _columnsVerseHighlightV2.put("id_highlight", new TableInfo.Column("id_highlight", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlightV2.put("timestampAdded", new TableInfo.Column("timestampAdded", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlightV2.put("verse_num", new TableInfo.Column("verse_num", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlightV2.put("chapter_id", new TableInfo.Column("chapter_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlightV2.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlightV2.put("version_id", new TableInfo.Column("version_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlightV2.put("language_id", new TableInfo.Column("language_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlightV2.put("verseContent", new TableInfo.Column("verseContent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlightV2.put("chapter_code", new TableInfo.Column("chapter_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlightV2.put("book_name", new TableInfo.Column("book_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // sync_status is nullable in all three V2 user tables; the next line shows id_color
        // nullable too, while colorCode stays required.
        _columnsVerseHighlightV2.put("sync_status", new TableInfo.Column("sync_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlightV2.put("id_color", new TableInfo.Column("id_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseHighlightV2.put("colorCode", new TableInfo.Column("colorCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVerseHighlightV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVerseHighlightV2 = new HashSet<TableInfo.Index>(1);
        // Unique over (verse_num, chapter_id) in that order, matching the index created for
        // VerseHighlightV2.
        _indicesVerseHighlightV2.add(new TableInfo.Index("index_VerseHighlightV2_verse_num_chapter_id", true, Arrays.asList("verse_num","chapter_id")));
        final TableInfo _infoVerseHighlightV2 = new TableInfo("VerseHighlightV2", _columnsVerseHighlightV2, _foreignKeysVerseHighlightV2, _indicesVerseHighlightV2);
        final TableInfo _existingVerseHighlightV2 = TableInfo.read(_db, "VerseHighlightV2");
        if (! _infoVerseHighlightV2.equals(_existingVerseHighlightV2)) {
          return new RoomOpenHelper.ValidationResult(false, "VerseHighlightV2(com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2).\n"
                  + " Expected:\n" + _infoVerseHighlightV2 + "\n"
                  + " Found:\n" + _existingVerseHighlightV2);
        }
        // 11 entries: VerseHighlightV2's columns without id_color and colorCode.
        final HashMap<String, TableInfo.Column> _columnsVerseBookmarkV2 = new HashMap<String, TableInfo.Column>(11);
        _columnsVerseBookmarkV2.put("id_bookmark", new TableInfo.Column("id_bookmark", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmarkV2.put("timestampAdded", new TableInfo.Column("timestampAdded", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmarkV2.put("verse_num", new TableInfo.Column("verse_num", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmarkV2.put("chapter_id", new TableInfo.Column("chapter_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmarkV2.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmarkV2.put("version_id", new TableInfo.Column("version_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmarkV2.put("language_id", new TableInfo.Column("language_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmarkV2.put("verseContent", new TableInfo.Column("verseContent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmarkV2.put("chapter_code", new TableInfo.Column("chapter_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmarkV2.put("book_name", new TableInfo.Column("book_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseBookmarkV2.put("sync_status", new TableInfo.Column("sync_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVerseBookmarkV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVerseBookmarkV2 = new HashSet<TableInfo.Index>(1);
        _indicesVerseBookmarkV2.add(new TableInfo.Index("index_VerseBookmarkV2_verse_num_chapter_id", true, Arrays.asList("verse_num","chapter_id")));
        final TableInfo _infoVerseBookmarkV2 = new TableInfo("VerseBookmarkV2", _columnsVerseBookmarkV2, _foreignKeysVerseBookmarkV2, _indicesVerseBookmarkV2);
        final TableInfo _existingVerseBookmarkV2 = TableInfo.read(_db, "VerseBookmarkV2");
        if (! _infoVerseBookmarkV2.equals(_existingVerseBookmarkV2)) {
          return new RoomOpenHelper.ValidationResult(false, "VerseBookmarkV2(com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2).\n"
                  + " Expected:\n" + _infoVerseBookmarkV2 + "\n"
                  + " Found:\n" + _existingVerseBookmarkV2);
        }
        // 12 entries: VerseBookmarkV2's layout plus the note column, keyed by id_comment.
        final HashMap<String, TableInfo.Column> _columnsVerseNoteV2 = new HashMap<String, TableInfo.Column>(12);
        _columnsVerseNoteV2.put("id_comment", new TableInfo.Column("id_comment", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseNoteV2.put("timestampAdded", new TableInfo.Column("timestampAdded", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseNoteV2.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseNoteV2.put("verse_num", new TableInfo.Column("verse_num", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseNoteV2.put("chapter_id", new TableInfo.Column("chapter_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseNoteV2.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseNoteV2.put("version_id", new TableInfo.Column("version_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseNoteV2.put("language_id", new TableInfo.Column("language_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseNoteV2.put("verseContent", new TableInfo.Column("verseContent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseNoteV2.put("chapter_code", new TableInfo.Column("chapter_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseNoteV2.put("book_name", new TableInfo.Column("book_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerseNoteV2.put("sync_status", new TableInfo.Column("sync_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVerseNoteV2 = new HashSet<TableInfo.ForeignKey>(0);
        // No indexes are expected here, consistent with VerseNoteV2 allowing several notes per
        // verse.
        final HashSet<TableInfo.Index> _indicesVerseNoteV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVerseNoteV2 = new TableInfo("VerseNoteV2", _columnsVerseNoteV2, _foreignKeysVerseNoteV2, _indicesVerseNoteV2);
        final TableInfo _existingVerseNoteV2 = TableInfo.read(_db, "VerseNoteV2");
        if (! _infoVerseNoteV2.equals(_existingVerseNoteV2)) {
          return new RoomOpenHelper.ValidationResult(false, "VerseNoteV2(com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2).\n"
                  + " Expected:\n" + _infoVerseNoteV2 + "\n"
                  + " Found:\n" + _existingVerseNoteV2);
        }
        final HashMap<String, TableInfo.Column> _columnsTopicalBible = new HashMap<String, TableInfo.Column>(3);
        _columnsTopicalBible.put("topic", new TableInfo.Column("topic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopicalBible.put("flag", new TableInfo.Column("flag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is NOT NULL with key position 1 although it is put last; order of entries is
        // irrelevant to the map comparison.
        _columnsTopicalBible.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopicalBible = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopicalBible = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopicalBible = new TableInfo("TopicalBible", _columnsTopicalBible, _foreignKeysTopicalBible, _indicesTopicalBible);
        final TableInfo _existingTopicalBible = TableInfo.read(_db, "TopicalBible");
        if (! _infoTopicalBible.equals(_existingTopicalBible)) {
          return new RoomOpenHelper.ValidationResult(false, "TopicalBible(com.belnorex.bible.verses.biblegateway.bibledata.models.TopicalBible).\n"
                  + " Expected:\n" + _infoTopicalBible + "\n"
                  + " Found:\n" + _existingTopicalBible);
        }
        // Reached only when all twenty comparisons matched; a valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7b2198fc40c179838e5021bf235c25ab", "f614ac8ae840366e5fe3623d8d7f3cbc");
    // The file name comes from the builder's configuration; for SupportSQLiteOpenHelper a null
    // name means an in-memory database. The callback routes every open of this helper through the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory also comes from the configuration, so which SQLite implementation backs the
    // helper is decided by whoever built the database, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes are tracked so observers of queries are told when data changes.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // This schema has no FTS shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names the tables observers may watch; an observer on a table not named here could not be
    // tracked. room_master_table is left out.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BibleVerses","BibleVersions","Books","Testaments","ColorHighlight","VerseBookmark","VerseComment","VerseHighlight","UserProgressPerChapter","UserDailyTimeSpent","CyveVexSeries","CyveVex","BibleVersionsV2","BookV2","BibleChaptersV2","BibleVerseV2","VerseHighlightV2","VerseBookmarkV2","VerseNoteV2","TopicalBible");
  }

  // Empties every table in one transaction, foreign-key checks deferred to its end.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Gets the writable connection through the open helper, opening the file if needed.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the base class's beginTransaction rather than the connection's, so Room's own
      // transaction handling, including the invalidation tracker's bookkeeping, takes part.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Where a cascade links two tables, the child comes before its parent: BibleVerses before
      // Books, Books before BibleVersions and Testaments, CyveVex before CyveVexSeries.
      for (String _table : new String[]{"BibleVerses","Books","BibleVersions","Testaments","ColorHighlight","VerseBookmark","VerseComment","VerseHighlight","UserProgressPerChapter","UserDailyTimeSpent","CyveVex","CyveVexSeries","BibleVersionsV2","BookV2","BibleChaptersV2","BibleVerseV2","VerseHighlightV2","VerseBookmarkV2","VerseNoteV2","TopicalBible"}) {
        // Names come only from the fixed array and are wrapped in backticks; DELETE without WHERE
        // removes every row but keeps the table and its indexes.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // Reached only if every DELETE succeeded; an exception skips it, so endTransaction rolls
      // everything back and no table is left half cleared.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back the work above; placed in finally so the transaction never stays
      // open after an exception.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open, for instance when the caller wrapped clearAllTables in one of its own. When it
      // does run it rebuilds the file and gives back the space freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports needing; Room uses
  // this map to check that the type converters supplied to the builder cover them. The
  // app.bible.dao types that share simple names with storage types are written fully qualified, so
  // each class literal is its own key.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // A new map is built on every call, holding nineteen entries keyed by Class.
    final HashMap<Class<?>, List<Class<?>>> _daoMap = new HashMap<Class<?>, List<Class<?>>>();
    _daoMap.put(VerseDao.class, VerseDaoImpl.getRequiredConverters());
    _daoMap.put(VersionDao.class, VersionDaoImpl.getRequiredConverters());
    _daoMap.put(BookDao.class, BookDaoImpl.getRequiredConverters());
    _daoMap.put(TestamentDao.class, TestamentDaoImpl.getRequiredConverters());
    _daoMap.put(BibleDao.class, BibleDaoDependencies.getRequiredConverters());
    _daoMap.put(BibleVersionDao.class, BibleVersionDaoImpl.getRequiredConverters());
    _daoMap.put(app.bible.dao.BookDao.class, app.bible.dao.BookDaoImpl.getRequiredConverters());
    _daoMap.put(BibleChapterDao.class, BibleChapterDaoImpl.getRequiredConverters());
    _daoMap.put(HighlightDao.class, HighlightDaoImpl.getRequiredConverters());
    _daoMap.put(VerseHighlightDao.class, VerseHighlightDaoImpl.getRequiredConverters());
    _daoMap.put(VerseBookmarkDao.class, VerseBookmarkDaoImpl.getRequiredConverters());
    _daoMap.put(VerseCommentDao.class, VerseCommentDaoImpl.getRequiredConverters());
    _daoMap.put(DaoMarker.class, DaoConverterRegistry.getRequiredConverters());
    _daoMap.put(UserDailyTimeSpentDao.class, UserDailyTimeSpentDaoImpl.getRequiredConverters());
    _daoMap.put(StoryDao.class, StoryDaoImpl.getRequiredConverters());
    _daoMap.put(app.bible.dao.VerseHighlightDao.class, app.bible.dao.VerseHighlightDaoImpl.getRequiredConverters());
    _daoMap.put(app.bible.dao.VerseBookmarkDao.class, app.bible.dao.VerseBookmarkDaoImpl.getRequiredConverters());
    _daoMap.put(VerseNoteDao.class, VerseNoteDaoImpl.getRequiredConverters());
    _daoMap.put(TopicalBibleDao.class, TopicalBibleDaoImpl.getRequiredConverters());
    return _daoMap;
  }

  // Double-checked locking: the first read skips the lock once the cache is set; otherwise the
  // block on this rechecks null, so two threads racing on the first call build only one
  // VerseDaoImpl. The instance receives this database and is returned from inside the lock. Every
  // getter below follows the same pattern on the same monitor, so first-time creation of different
  // DAOs is serialized.
  @Override
  public VerseDao getVerseDao() {
    if (_verseDao != null) {
      return _verseDao;
    } else {
      synchronized(this) {
        if(_verseDao == null) {
          _verseDao = new VerseDaoImpl(this);
        }
        return _verseDao;
      }
    }
  }

  // Builds the storage-package VersionDaoImpl on first call and caches it in _versionDao.
  @Override
  public VersionDao getVersionDao() {
    if (_versionDao != null) {
      return _versionDao;
    } else {
      synchronized(this) {
        if(_versionDao == null) {
          _versionDao = new VersionDaoImpl(this);
        }
        return _versionDao;
      }
    }
  }

  // Returns the storage-package BookDaoImpl; getBookDaoV2 builds a different class, and the two
  // caches never share an instance.
  @Override
  public BookDao getBookDao() {
    if (_bookDao != null) {
      return _bookDao;
    } else {
      synchronized(this) {
        if(_bookDao == null) {
          _bookDao = new BookDaoImpl(this);
        }
        return _bookDao;
      }
    }
  }

  // Lazily builds and caches the TestamentDaoImpl under the shared lock.
  @Override
  public TestamentDao getTestamentDao() {
    if (_testamentDao != null) {
      return _testamentDao;
    } else {
      synchronized(this) {
        if(_testamentDao == null) {
          _testamentDao = new TestamentDaoImpl(this);
        }
        return _testamentDao;
      }
    }
  }

  // Returns the app.bible.dao BibleVersionDaoImpl, distinct from the VersionDaoImpl served by
  // getVersionDao.
  @Override
  public BibleVersionDao getBibleVersionDao() {
    if (_bibleVersionDao != null) {
      return _bibleVersionDao;
    } else {
      synchronized(this) {
        if(_bibleVersionDao == null) {
          _bibleVersionDao = new BibleVersionDaoImpl(this);
        }
        return _bibleVersionDao;
      }
    }
  }

  // Builds app.bible.dao.BookDaoImpl, kept apart from getBookDao's instance even though both
  // interfaces are named BookDao.
  @Override
  public app.bible.dao.BookDao getBookDaoV2() {
    if (_bookDaoV2 != null) {
      return _bookDaoV2;
    } else {
      synchronized(this) {
        if(_bookDaoV2 == null) {
          _bookDaoV2 = new app.bible.dao.BookDaoImpl(this);
        }
        return _bookDaoV2;
      }
    }
  }

  // Lazily builds and caches BibleChapterDaoImpl under the shared lock.
  @Override
  public BibleChapterDao getBibleChapterDao() {
    if (_bibleChapterDao != null) {
      return _bibleChapterDao;
    } else {
      synchronized(this) {
        if(_bibleChapterDao == null) {
          _bibleChapterDao = new BibleChapterDaoImpl(this);
        }
        return _bibleChapterDao;
      }
    }
  }

  // Builds HighlightDaoImpl, a separate instance from both verse-highlight DAOs.
  @Override
  public HighlightDao getHighlightDao() {
    if (_highlightDao != null) {
      return _highlightDao;
    } else {
      synchronized(this) {
        if(_highlightDao == null) {
          _highlightDao = new HighlightDaoImpl(this);
        }
        return _highlightDao;
      }
    }
  }

  // The V1 VerseHighlightDao field is filled with a VerseHighlightDaoImpl instance.
  @Override
  public VerseHighlightDao getVerseHighlightDao() {
    // Independent of getVerseHighlightDaoV2: each keeps its own field and null check, so both
    // instances can exist at the same time.
    if (_verseHighlightDao != null) {
      return _verseHighlightDao;
    } else {
      synchronized(this) {
        if(_verseHighlightDao == null) {
          _verseHighlightDao = new VerseHighlightDaoImpl(this);
        }
        return _verseHighlightDao;
      }
    }
  }

  // Returns the storage-package VerseBookmarkDaoImpl; getVerseBookmarkDaoV2 serves the
  // app.bible.dao class of the same simple name.
  @Override
  public VerseBookmarkDao getVerseBookmarkDao() {
    if (_verseBookmarkDao != null) {
      return _verseBookmarkDao;
    } else {
      synchronized(this) {
        if(_verseBookmarkDao == null) {
          _verseBookmarkDao = new VerseBookmarkDaoImpl(this);
        }
        return _verseBookmarkDao;
      }
    }
  }

  // Builds app.bible.dao.VerseBookmarkDaoImpl under the shared lock and caches it apart from the
  // storage bookmark DAO.
  @Override
  public app.bible.dao.VerseBookmarkDao getVerseBookmarkDaoV2() {
    if (_verseBookmarkDaoV2 != null) {
      return _verseBookmarkDaoV2;
    } else {
      synchronized(this) {
        if(_verseBookmarkDaoV2 == null) {
          _verseBookmarkDaoV2 = new app.bible.dao.VerseBookmarkDaoImpl(this);
        }
        return _verseBookmarkDaoV2;
      }
    }
  }

  // The VerseCommentDao field is filled with a VerseCommentDaoImpl instance.
  @Override
  public VerseCommentDao getVerseCommentDao() {
    // Once the cache is filled, later calls return it without taking the lock.
    if (_verseCommentDao != null) {
      return _verseCommentDao;
    } else {
      synchronized(this) {
        if(_verseCommentDao == null) {
          _verseCommentDao = new VerseCommentDaoImpl(this);
        }
        return _verseCommentDao;
      }
    }
  }

  // Lazily builds and caches UserDailyTimeSpentDaoImpl under the shared lock.
  @Override
  public UserDailyTimeSpentDao getUserDailyTimeSpentDao() {
    if (_userDailyTimeSpentDao != null) {
      return _userDailyTimeSpentDao;
    } else {
      synchronized(this) {
        if(_userDailyTimeSpentDao == null) {
          _userDailyTimeSpentDao = new UserDailyTimeSpentDaoImpl(this);
        }
        return _userDailyTimeSpentDao;
      }
    }
  }

  // Lazily builds and caches StoryDaoImpl under the shared lock.
  @Override
  public StoryDao getStoryDao() {
    if (_storyDao != null) {
      return _storyDao;
    } else {
      synchronized(this) {
        if(_storyDao == null) {
          _storyDao = new StoryDaoImpl(this);
        }
        return _storyDao;
      }
    }
  }

  // The V2 VerseHighlightDao field is filled with an app.bible.dao.VerseHighlightDaoImpl instance.
  @Override
  public app.bible.dao.VerseHighlightDao getVerseHighlightDaoV2() {
    // The fast-path read needs no lock because _verseHighlightDaoV2 is volatile; the recheck
    // inside the lock stops a second construction.
    if (_verseHighlightDaoV2 != null) {
      return _verseHighlightDaoV2;
    } else {
      synchronized(this) {
        if(_verseHighlightDaoV2 == null) {
          _verseHighlightDaoV2 = new app.bible.dao.VerseHighlightDaoImpl(this);
        }
        return _verseHighlightDaoV2;
      }
    }
  }

  // Lazily builds and caches VerseNoteDaoImpl under the shared lock.
  @Override
  public VerseNoteDao getVerseNoteDao() {
    if (_verseNoteDao != null) {
      return _verseNoteDao;
    } else {
      synchronized(this) {
        if(_verseNoteDao == null) {
          _verseNoteDao = new VerseNoteDaoImpl(this);
        }
        return _verseNoteDao;
      }
    }
  }

  // Lazily builds and caches TopicalBibleDaoImpl, the last of the DAO getters, using the same
  // monitor as the rest.
  @Override
  public TopicalBibleDao getTopicalBibleDao() {
    if (_topicalBibleDao != null) {
      return _topicalBibleDao;
    } else {
      synchronized(this) {
        if(_topicalBibleDao == null) {
          _topicalBibleDao = new TopicalBibleDaoImpl(this);
        }
        return _topicalBibleDao;
      }
    }
  }
}
