/*
 * Exercises VerseAnnotationRepository against a new Room database under Robolectric: each test
 * saves bookmarks or notes through the repository's callback methods, then reads them back through
 * its other callback queries. Every callback result is dropped into an AtomicReference and
 * collected by await, which drives the main looper, so each helper blocks until the asynchronous
 * work has reported. setUp clears the BibleDataBase singleton before building the repository, and
 * tearDown closes and clears it, so no test sees another's rows. The bookmark test traces a soft
 * delete and re-add through the sync status; the note test checks that replacing by row id
 * overwrites rather than adds.
 */
package app.bible.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bookmarks and notes stored and read back through the app's own repositories and Room DB. */
@RunWith(RobolectricTestRunner.class)
public class VerseAnnotationRepositoryTest {
    /**
     * Every saved row and every chapter query use this one chapter id, so writes and reads must
     * agree on it.
     */
    private static final long CHAPTER = 10;
    private Context context;
    private VerseAnnotationRepository annotations;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // With the singleton cleared before the repository is built, getInstance opens a database
        // for this test's application instead of reusing one left by an earlier test.
        BibleDataBase.setInstance(null);
        annotations = new VerseAnnotationRepository(context);
    }

    @After
    public void tearDown() {
        // The instance is closed through getInstance while it is still set, then cleared, so the
        // next setUp starts from null.
        BibleDataBase.getInstance(context).close();
        BibleDataBase.setInstance(null);
    }

    /** Runs the main looper until the repository's callback has delivered a value. */
    private static <T> T await(AtomicReference<T> box) throws InterruptedException {
        // Polls for up to 10 seconds; each pass idles the main looper so callbacks posted there
        // can run, then sleeps 5 ms to give background work time. Null counts as "not yet called",
        // so a callback that delivers null fails here after the full wait.
        long end = System.currentTimeMillis() + 10_000;
        while (box.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The check comes after the loop, so a timeout fails with this message instead of
        // returning null to the caller.
        assertTrue("callback not called", box.get() != null);
        return box.get();
    }

    private List<VerseBookmarkV2> chapterBookmarks() throws InterruptedException {
        AtomicReference<List<?>> box = new AtomicReference<>();
        // The callback receives three lists; only the second, b, is kept, and the cast below
        // relies on that position holding bookmarks.
        annotations.getChapterUserData(CHAPTER, (h, b, n) -> { box.set(b); return Unit.INSTANCE; });
        return (List<VerseBookmarkV2>) await(box);
    }

    private List<VerseBookmarkV2> deletedBookmarks() throws InterruptedException {
        AtomicReference<List<VerseBookmarkV2>> box = new AtomicReference<>();
        annotations.getDeletedBookmarks(list -> { box.set(list); return Unit.INSTANCE; });
        return await(box);
    }

    private void saveBookmark() throws InterruptedException {
        // Verse "3" and CHAPTER match the key removeBookmark uses in the first test, and the sync
        // status starts as "not_sync".
        VerseBookmarkV2 bookmark = new VerseBookmarkV2(null, "2024-01-01", "3", CHAPTER, 1, 1, 1,
                "In the beginning", "GEN.1", "Genesis", "not_sync");
        AtomicReference<Boolean> saved = new AtomicReference<>();
        // saveBookmarks takes a list, so a singleton list saves one row; its callback reports
        // success as a Boolean, which await unboxes for assertTrue.
        annotations.saveBookmarks(ok -> { saved.set(ok); return Unit.INSTANCE; }, Collections.singletonList(bookmark));
        assertTrue(await(saved));
    }

    @Test
    public void bookmarkAddSoftDeleteAndReAdd() throws InterruptedException {
        saveBookmark();
        assertEquals(1, chapterBookmarks().size());
        assertEquals(0, deletedBookmarks().size());

        AtomicReference<Boolean> removed = new AtomicReference<>();
        // removeBookmark is reached through the repository's store field and is keyed by verse "3"
        // and the chapter, not by a row id.
        annotations.store.removeBookmark("3", CHAPTER, ok -> { removed.set(ok); return Unit.INSTANCE; });
        // Awaited only so the removal finishes before the reads; its Boolean is not checked.
        await(removed);
        assertEquals(0, chapterBookmarks().size());
        List<VerseBookmarkV2> deleted = deletedBookmarks();
        assertEquals(1, deleted.size());
        // A soft delete: the row leaves the chapter read but is still stored, listed among deleted
        // bookmarks with status "delete".
        assertEquals("delete", deleted.get(0).getSync_status());

        // Saving the same verse again leaves one chapter bookmark with "not_sync" and an empty
        // deleted list, so the re-add does not leave the soft-deleted row beside the new one.
        saveBookmark();
        List<VerseBookmarkV2> again = chapterBookmarks();
        assertEquals(1, again.size());
        assertEquals("not_sync", again.get(0).getSync_status());
        assertEquals(0, deletedBookmarks().size());
    }

    @Test
    public void savedNoteIsReplacedNotDuplicated() throws InterruptedException {
        VerseNoteV2 note = new VerseNoteV2(null, "2024-01-01", "first", "3", CHAPTER, 1, 1, 1,
                "In the beginning", "GEN.1", "Genesis", "not_sync");
        AtomicReference<Long> id = new AtomicReference<>();
        // insertNote's callback delivers the new row id; await asserts it is not null, so unboxing
        // it below cannot fail.
        annotations.insertNote(note, rowId -> { id.set(rowId); return Unit.INSTANCE; });
        long rowId = await(id);

        // Same row id as the inserted note, with only the note text changed from "first" to
        // "edited".
        VerseNoteV2 edited = new VerseNoteV2(rowId, "2024-01-01", "edited", "3", CHAPTER, 1, 1, 1,
                "In the beginning", "GEN.1", "Genesis", "not_sync");
        AtomicReference<Boolean> replaced = new AtomicReference<>();
        annotations.replaceNotes(ok -> { replaced.set(ok); return Unit.INSTANCE; }, Collections.singletonList(edited));
        await(replaced);

        AtomicReference<List<VerseNoteV2>> notes = new AtomicReference<>();
        annotations.getNotes(list -> { notes.set(list); return Unit.INSTANCE; });
        List<VerseNoteV2> stored = await(notes);
        // Exactly one stored note reading "edited" shows replaceNotes matched the row id and
        // overwrote it.
        assertEquals(1, stored.size());
        assertEquals("edited", stored.get(0).getNote());
    }
}
