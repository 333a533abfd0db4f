/*
 * Defines the app's Room database and keeps one process-wide instance of it. Each abstract getter
 * hands out one DAO, and Room generates the code behind them. The nested Companion builds the
 * instance lazily on the first call that passes a Context, registers the five schema migrations
 * through forwarding getters, and stores the result with setInstance. The no-argument getInstance
 * only reads that stored value back. The migrations chain version 1 up to version 6, and each step
 * only adds tables, indexes or columns, so an older database file is upgraded in place by running
 * the steps in order.
 */
package com.belnorex.bible.verses.biblegateway.bibledata;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.bible.dao.BibleChapterDao;
import app.bible.dao.BibleVersionDao;
import app.bible.storage.HighlightDao;
import app.bible.storage.VerseHighlightDao;
import app.bible.storage.StoryDao;
import app.bible.storage.TestamentDao;
import app.bible.storage.VerseBookmarkDao;
import app.bible.storage.VerseCommentDao;
import app.bible.storage.VerseDao;
import app.bible.dao.VerseNoteDao;
import app.bible.storage.VersionDao;
import app.bible.storage.BookDao;
import app.bible.storage.TopicalBibleDao;
import app.bible.storage.UserDailyTimeSpentDao;

/**
 * Room generates the concrete subclass, so callers never construct this class themselves; they
 * obtain it through getInstance(Context).
 */
public abstract class BibleDataBase extends RoomDatabase {

    /**
     * Two DAO sets coexist here. Getters with the V2 suffix return types from app.bible.dao, while
     * the unsuffixed getters of the same names return types from app.bible.storage, so the getter
     * a caller picks decides which set it uses.
     */
    public abstract app.bible.dao.BookDao getBookDaoV2();

    public abstract BibleVersionDao getBibleVersionDao();

    public abstract TestamentDao getTestamentDao();

    public abstract BookDao getBookDao();

    public abstract VerseDao getVerseDao();

    public abstract app.bible.dao.VerseBookmarkDao getVerseBookmarkDaoV2();

    public abstract BibleChapterDao getBibleChapterDao();

    public abstract VerseNoteDao getVerseNoteDao();

    public abstract HighlightDao getHighlightDao();

    public abstract VerseBookmarkDao getVerseBookmarkDao();

    public abstract VerseHighlightDao getVerseHighlightDao();

    public abstract VerseCommentDao getVerseCommentDao();

    public abstract app.bible.dao.VerseHighlightDao getVerseHighlightDaoV2();

    public abstract VersionDao getVersionDao();

    public abstract StoryDao getStoryDao();

    public abstract TopicalBibleDao getTopicalBibleDao();

    public abstract UserDailyTimeSpentDao getUserDailyTimeSpentDao();

    /**
     * The single shared Companion that the static getInstance(Context) delegates to.
     */
    public static final BibleDataBase.Companion companion = new BibleDataBase.Companion();
    /**
     * The field is volatile so that a reference written inside the Companion's synchronized block
     * is seen fully built by threads that read it without taking the lock.
     */
    public static volatile BibleDataBase instance;

    /**
     * Returns the cached database without creating it, so it yields null until
     * getInstance(Context) has run at least once.
     */
    public static final BibleDataBase getInstance() {
        return instance;
    }

    // The static form callers use; it opens the shared database.
    public static BibleDataBase getInstance(Context context) {
        return companion.getInstance(context);
    }

    /**
     * Adds per-day reading time. The unique index on date_yyyymmdd allows at most one row per
     * date, so a second row for the same day violates the index instead of being added.
     */
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `UserDailyTimeSpent` (`id_user_daily_time` INTEGER PRIMARY KEY AUTOINCREMENT, `date_yyyymmdd` INTEGER NOT NULL, `time_spent_in_sec` INTEGER NOT NULL)");
            database.execSQL("CREATE UNIQUE INDEX index_UserDailyTimeSpent_date_yyyymmdd ON UserDailyTimeSpent (date_yyyymmdd)");
        }
    };
    /**
     * Adds a series table and an item table. Each CyveVex row points at its series through the
     * cyveVexSeries column, and the key declares ON DELETE CASCADE so that deleting a series is
     * set to delete its items too.
     */
    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `CyveVexSeries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `short_intro` TEXT NOT NULL, `cover_image` TEXT NOT NULL)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `CyveVex` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cyveVexSeries` INTEGER NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `summary` TEXT NOT NULL, `serial_no` INTEGER NOT NULL, `views` INTEGER NOT NULL, `likes` INTEGER NOT NULL, `shares` INTEGER NOT NULL, `marked_as_read` INTEGER NOT NULL, FOREIGN KEY(`cyveVexSeries`) REFERENCES `CyveVexSeries`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        }
    };

    /**
     * Creates the V2 tables for versions, books, chapters and verses, plus the user's highlights,
     * bookmarks and notes. The tables start empty, because this step copies nothing from the older
     * tables.
     */
    public static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `BibleVersionsV2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `has_audio` INTEGER NOT NULL, `description` TEXT NOT NULL, `language` INTEGER NOT NULL)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `BookV2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `chapters` INTEGER NOT NULL, `version_id` INTEGER NOT NULL)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `BibleChaptersV2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chapter_human` TEXT NOT NULL, `chapter_usfm` TEXT NOT NULL, `copyright_text` TEXT, `copyright_html` TEXT, `audio_title` TEXT, `language_id` INTEGER NOT NULL, `version_id` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `verse_count` INTEGER NOT NULL, `content` TEXT, `copyright_type` TEXT, `copyright_detail` TEXT, `audio_format_mp3_32k` TEXT, `audio_format_hls` TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `BibleVerseV2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `chapter_id` INTEGER NOT NULL, `language_id` INTEGER NOT NULL, `version_id` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `content` TEXT NOT NULL, `verse_number` TEXT NOT NULL)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `VerseHighlightV2` (`id_highlight` INTEGER PRIMARY KEY AUTOINCREMENT, `timestampAdded` TEXT NOT NULL, `verse_num` TEXT NOT NULL, `chapter_id` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `version_id` INTEGER NOT NULL, `language_id` INTEGER NOT NULL, `verseContent` TEXT NOT NULL, `chapter_code` TEXT NOT NULL, `book_name` TEXT NOT NULL, `id_color` INTEGER, `colorCode` TEXT NOT NULL)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `VerseBookmarkV2` (`id_bookmark` INTEGER PRIMARY KEY AUTOINCREMENT, `timestampAdded` TEXT NOT NULL, `verse_num` TEXT NOT NULL, `chapter_id` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `version_id` INTEGER NOT NULL, `language_id` INTEGER NOT NULL, `verseContent` TEXT NOT NULL, `chapter_code` TEXT NOT NULL, `book_name` TEXT NOT NULL)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `VerseNoteV2` (`id_comment` INTEGER PRIMARY KEY AUTOINCREMENT, `timestampAdded` TEXT NOT NULL, `note` TEXT NOT NULL, `verse_num` TEXT NOT NULL, `chapter_id` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `version_id` INTEGER NOT NULL, `language_id` INTEGER NOT NULL, `verseContent` TEXT NOT NULL, `chapter_code` TEXT NOT NULL, `book_name` TEXT NOT NULL)");
            // These unique indexes allow one bookmark and one highlight per (verse_num,
            // chapter_id) pair; for example, verse "3" of chapter 42 can be bookmarked only once.
            // VerseNoteV2 gets no such index, so one verse can carry several notes.
            database.execSQL("CREATE UNIQUE INDEX `index_VerseBookmarkV2_verse_num_chapter_id` ON `VerseBookmarkV2` (`verse_num`, `chapter_id`)");
            database.execSQL("CREATE UNIQUE INDEX `index_VerseHighlightV2_verse_num_chapter_id` ON `VerseHighlightV2` (`verse_num`, `chapter_id`)");
        }
    };

    /**
     * SQLite writes the DEFAULT 'not_sync' into every existing row when the column is added, so
     * all earlier highlights, bookmarks and notes start out unsynced.
     */
    public static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `VerseHighlightV2` ADD COLUMN `sync_status` TEXT DEFAULT 'not_sync'");
            database.execSQL("ALTER TABLE `VerseBookmarkV2` ADD COLUMN `sync_status` TEXT DEFAULT 'not_sync'");
            database.execSQL("ALTER TABLE `VerseNoteV2` ADD COLUMN `sync_status` TEXT DEFAULT 'not_sync'");
        }
    };

    /**
     * The id is an INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may reuse the id of a
     * deleted row.
     */
    public static Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `TopicalBible` (`id` INTEGER PRIMARY KEY NOT NULL , `topic` TEXT NOT NULL , `flag` TEXT NOT NULL )");
        }
    };


    /**
     * Holds the lazy, locked construction of the shared database and forwarding getters for the
     * migrations.
     */
    public static final class Companion {
        // Builds the shared database on first use, registering every schema migration.
        public final BibleDataBase getInstance(Context context) {
            // The first check runs without the lock, so once the instance exists each call costs
            // only one volatile read.
            if (BibleDataBase.getInstance() == null) {
                synchronized (BibleDataBase.class) {
                  // The check is repeated under the class lock because another thread may have
                  // built the database while this one waited; without it, two instances could open
                  // the same file.
                  if (BibleDataBase.getInstance() == null) {
                    // The application context is used because the instance outlives the caller,
                    // and holding an Activity here would keep that Activity from being released.
                    // The file name bible.db fixes which database file every run opens.
                    RoomDatabase.Builder<BibleDataBase> builder = Room.databaseBuilder(context.getApplicationContext(), BibleDataBase.class, "bible.db");
                    // Room runs the migrations that lead from the file's current version to the
                    // declared one, in order. A version step with no matching migration makes Room
                    // refuse to open the file.
                    builder.addMigrations(BibleDataBase.companion.getMigration1To2(), BibleDataBase.companion.getMigration2To3(),BibleDataBase.companion.getMigration3To4(),BibleDataBase.companion.getMigration4To5(),BibleDataBase.companion.getMigration5To6());
                    // The field is assigned only after build() returns, so readers never see a
                    // half-built database.
                    BibleDataBase.setInstance(builder.build());
                  }
                }
            }
            // The field is read again rather than kept in a local, because another thread may have
            // been the one that set it.
            return BibleDataBase.getInstance();
        }

        public Companion() {
        }

        /**
         * The Companion's migration getters forward to the static getters, which return the static
         * fields.
         */
        public final Migration getMigration1To2() {
            return BibleDataBase.getMigration1To2();
        }

        public final Migration getMigration2To3() {
            return BibleDataBase.getMigration2To3();
        }

        public final Migration getMigration3To4() {
            return BibleDataBase.getMigration3To4();
        }

        public final Migration getMigration4To5() {
            return BibleDataBase.getMigration4To5();
        }

        public final Migration getMigration5To6() {
            return BibleDataBase.getMigration5To6();
        }

    }

    public static final Migration getMigration1To2() {
        return migration1To2;
    }

    public static final Migration getMigration2To3() {
        return migration2To3;
    }


    public static final Migration getMigration3To4() {
        return migration3To4;
    }

    public static final Migration getMigration4To5() {
        return migration4To5;
    }

    public static final Migration getMigration5To6() {
        return migration5To6;
    }

    /**
     * This writes the volatile field; replacing the value leaves earlier holders still using the
     * old database object.
     */
    public static final void setInstance(BibleDataBase instance) {
        BibleDataBase.instance = instance;
    }
}
