/*
 * Tests MigrationManager, which copies V1 bookmark, highlight and comment rows into the V2 tables:
 * rows are written with raw SQL into a new BibleDataBase, runMigrationIfNeeded is called as at app
 * start, and the results are read back per chapter through VerseAnnotationRepository. Completion
 * is tracked by PrefKeys' migration flag: once set, later runs move nothing, and a run that cannot
 * load the version from BackendStandIn leaves it unset so the next start tries again. chapterData
 * returns a chapter's highlights, bookmarks and notes, in that order, as one array.
 */
package app.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import app.bible.data.PrefKeys;
import app.bible.repository.VerseAnnotationRepository;
import app.sync.Waits;
import backend.BackendStandIn;
import backend.BackendTest;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Old (V1) bookmarks, highlights and comments move into the V2 tables at start, once. */
@RunWith(RobolectricTestRunner.class)
public class MigrationManagerTest extends BackendTest {
    // The stand-in's chapter ids: version * 100000 + book * 1000 + chapter (KJV is version 76).
    private static final long GENESIS_1 = 7601001L, JOHN_1 = 7643001L;
    /**
     * The version name, short name and description values, spliced into the last three columns of
     * each V1 insert.
     */
    private static final String VERSION = "'King James Version', 'KJV', ''";

    /** The V1 DAOs only read, so the old rows go in as the old app's DAOs wrote them. */
    private static void insertV1Bookmark(SupportSQLiteDatabase db, String verse) {
        // Bound values are the timestamp, "100" followed by the verse number (verse 3 gives
        // "1003"), and the verse number; every other column is fixed to Genesis 1 with book
        // version 1.
        db.execSQL("INSERT INTO VerseBookmark (timestampAdded, verse_verse_text, verse_chapter_number, verse_verse_number, verse_book,"
                + " book_id, book_book_name, book_description, book_testament, book_bibleVersion, bookVersion_id,"
                + " bookVersion_version_name, bookVersion_version_short_name, bookVersion_description)"
                + " VALUES (?, 'text', '1', ?, 1, 1, 'Genesis', '', 1, 1, 1, " + VERSION + ")", new Object[]{"100" + verse, verse});
    }

    /**
     * The array holds the callback's three lists in order, so index 0 is highlights, 1 bookmarks
     * and 2 notes; a new repository is built for each call.
     */
    private static Object[] chapterData(long chapter) {
        AtomicReference<Object[]> box = new AtomicReference<>();
        new VerseAnnotationRepository(RuntimeEnvironment.getApplication()).getChapterUserData(chapter, (h, b, n) -> {
            box.set(new Object[]{h, b, n});
            return Unit.INSTANCE;
        });
        // Blocks until the repository's callback has filled the box.
        Waits.until(() -> box.get() != null);
        return box.get();
    }

    @Test
    public void oldRowsMoveToV2OnceAtStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The database instance lives as long as the test JVM, and work left by earlier test classes may still write
        // to it: open a new one in this test's own data directory.
        BibleDataBase.instance = null;
        // Writing through the open helper puts the V1 rows in the same database the migration then
        // reads.
        SupportSQLiteDatabase db = BibleDataBase.getInstance(context).getOpenHelper().getWritableDatabase();
        insertV1Bookmark(db, "3");
        // A John 1:2 highlight (book 43) with colour code "#00FF00", which lands in chapter
        // JOHN_1.
        db.execSQL("INSERT INTO VerseHighlight (timestampAdded, id_color, colorCode, verse_text, chapter_number, verse_number, book,"
                + " book_id, book_book_name, book_description, book_testament, book_bibleVersion, bookVersion_id,"
                + " bookVersion_version_name, bookVersion_version_short_name, bookVersion_description)"
                + " VALUES ('1002', 2, '#00FF00', 'text', '1', '2', 43, 43, 'John', '', 2, 1, 1, " + VERSION + ")");
        // A Genesis 1:1 comment, which becomes a V2 note.
        db.execSQL("INSERT INTO VerseComment (timestampAdded, comment, verse_text, chapter_number, verse_number, book,"
                + " book_id, book_book_name, book_description, book_testament, book_bibleVersion, bookVersion_id,"
                + " bookVersion_version_name, bookVersion_version_short_name, bookVersion_description)"
                + " VALUES ('1001', ?, 'text', '1', '1', 1, 1, 'Genesis', '', 1, 1, 1, " + VERSION + ")", new Object[]{"Let there be light"});

        // As HomeActivity does at its start.
        new MigrationManager(context).runMigrationIfNeeded();
        // The migration runs in the background; the flag being set is the sign it finished.
        Waits.until(() -> PrefKeys.companion.isMigrationComplete());

        Object[] genesis = chapterData(GENESIS_1);
        List<VerseBookmarkV2> bookmarks = (List<VerseBookmarkV2>) genesis[1];
        assertEquals(1, bookmarks.size());
        assertEquals("3", bookmarks.get(0).getVerse_num());
        // The V1 row stored bookVersion_id 1 with short name "KJV", yet the V2 row carries 76, the
        // KJV number in the chapter id scheme.
        assertEquals(76L, bookmarks.get(0).getVersion_id());
        VerseNoteV2 note = ((List<VerseNoteV2>) genesis[2]).get(0);
        assertEquals("1", note.getVerse_num());
        assertEquals("Let there be light", note.getNote());
        VerseHighlightV2 highlight = ((List<VerseHighlightV2>) chapterData(JOHN_1)[0]).get(0);
        assertEquals("2", highlight.getVerse_num());
        assertEquals("#00FF00", highlight.getColor().getColorCode());

        // A second start finds the flag set and moves nothing, not even rows added since.
        insertV1Bookmark(db, "4");
        // There is no flag change to wait for, so the test waits a fixed two seconds, then checks
        // that verse 4 was not moved: still one Genesis bookmark.
        new MigrationManager(context).runMigrationIfNeeded();
        long end = System.currentTimeMillis() + 2000;
        Waits.until(() -> System.currentTimeMillis() > end);
        assertEquals(1, ((List<?>) chapterData(GENESIS_1)[1]).size());
    }

    @Test
    public void aStartWhoseLoadsFailLeavesTheMigrationForTheNextStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BibleDataBase.instance = null;
        insertV1Bookmark(BibleDataBase.getInstance(context).getOpenHelper().getWritableDatabase(), "5");
        BackendStandIn.stop(); // offline: the version cannot be loaded
        // The finally block restarts the server even if the assertion fails, so the rest of this
        // test and later tests have it.
        try {
            new MigrationManager(context).runMigrationIfNeeded();
            long end = System.currentTimeMillis() + 2000;
            Waits.until(() -> System.currentTimeMillis() > end);
            // Two seconds after the failed run, the flag is still unset.
            assertFalse(PrefKeys.companion.isMigrationComplete());
        } finally {
            BackendStandIn.start("stubs/server");
        }
        // With the server back, a new run moves verse 5's bookmark and sets the flag; the wait
        // requires both.
        new MigrationManager(context).runMigrationIfNeeded();
        Waits.until(() -> ((List<?>) chapterData(GENESIS_1)[1]).size() == 1 && PrefKeys.companion.isMigrationComplete());
    }
}
