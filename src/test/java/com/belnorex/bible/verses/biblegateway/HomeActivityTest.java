/*
 * Starts HomeActivity on a fresh database and advances the main looper in real time until it
 * starts the next screen. It then reads through a background executor what the splash stored: a
 * KJV version and 16 verses. A second test first inserts one verse of another version with raw
 * SQL. It checks that the total becomes 17, showing that a non-empty verse table does not stop the
 * KJV load.
 */
package com.belnorex.bible.verses.biblegateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import androidx.sqlite.db.SupportSQLiteDatabase;

import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The start, offline: the splash stores the fallback KJV from the bundled asset, then opens the tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void offlineStartStoresKjvAndLandsOnTheTabs() throws Exception {
        BibleDataBase.instance = null; // this test's application gets its own database
        // setup() only begins the splash; its work finishes on other threads, so it is polled
        // below.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Intent next = null;
        // Up to 200 rounds of a 50 ms sleep plus 100 ms of looper time: about 10 seconds of wall
        // time and 20 seconds of looper time before giving up.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The intent stays null until HomeActivity has started the next screen.
            next = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertNotNull("HomeActivity never opened the next screen", next);
        assertEquals(LandingTabActivity.class.getName(), next.getComponent().getClassName());

        BibleDataBase db = BibleDataBase.getInstance(RuntimeEnvironment.getApplication());
        // Room refuses the main thread, so the checks read from another one.
        ExecutorService reader = Executors.newSingleThreadExecutor();
        assertNotNull(reader.submit(() -> db.getVersionDao().findByShortName("KJV")).get());
        // The stored verse table holds exactly 16 verses.
        assertEquals(16, (int) reader.submit(() -> db.getVerseDao().getVerseCount()).get());
        // HomeActivity finishes itself after handing off to the tabs.
        assertTrue(controller.get().isFinishing());

        // The intent HomeActivity sent is used to start the landing screen, which must then have
        // its action bar set up.
        LandingTabActivity landing = Robolectric.buildActivity(LandingTabActivity.class, next).setup().get();
        assertNotNull(landing.getSupportActionBar());
    }

    @Test
    public void anotherVersionsStoredVersesDoNotCountAsKjvs() throws Exception {
        BibleDataBase.instance = null;
        BibleDataBase db = BibleDataBase.getInstance(RuntimeEnvironment.getApplication());
        ExecutorService writer = Executors.newSingleThreadExecutor();
        writer.submit(() -> {
            SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
            // The rows are inserted in order because each one refers to the row before it: version
            // and testament, then the book, then the verse.
            sql.execSQL("INSERT INTO Testaments (id, testament_type, description) VALUES (1, 'Old Testament', '')");
            sql.execSQL("INSERT INTO BibleVersions (id, version_name, version_short_name, description) VALUES (999, 'Other', 'OTH', '')");
            sql.execSQL("INSERT INTO Books (id, book_name, description, testament, bibleVersion) VALUES (1999, 'Genesis', '', 1, 999)");
            sql.execSQL("INSERT INTO BibleVerses (verse_text, chapter_number, verse_number, book) VALUES ('In the beginning', '1', '1', 1999)");
        }).get();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // The same wait as the first test; the started intent is only waited for, not kept.
        for (int i = 0; i < 200 && shadowOf(controller.get()).getNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // 16 KJV verses plus the one inserted above.
        assertEquals(16 + 1, (int) writer.submit(() -> db.getVerseDao().getVerseCount()).get()); // KJV's were stored too
    }
}
