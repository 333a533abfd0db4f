/*
 * Robolectric tests that save bookmarks, highlights and notes through VerseAnnotationRepository,
 * then build the matching list activity and check its rows against the repository's data. The
 * helper shownList waits for the adapter to hold the expected number of rows and lays the
 * RecyclerView out so row views exist. The helper openedVerse taps a row and decodes the verse the
 * reader was started with. Each test follows the same order: save, open the screen, tap a row,
 * delete a row, then wait for the smaller count.
 */
package com.belnorex.bible.verses.biblegateway.userScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2;
import com.belnorex.bible.verses.biblegateway.readbible.ReadBibleV2Activity;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import app.bible.data.SelectedVerseData;
import app.bible.repository.VerseAnnotationRepository;
import app.sync.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The More tab's bookmark, highlight and note lists: rows shown, a row opens the reader, delete removes it. */
@RunWith(RobolectricTestRunner.class)
public class UserVerseListsTest {
    private VerseAnnotationRepository repository;

    @Before
    public void setUp() {
        // This must run before the repository is built on the next line, so the repository opens
        // against the current application.
        BibleDataBase.instance = null; // each test's application gets its own database
        repository = new VerseAnnotationRepository(RuntimeEnvironment.getApplication());
    }

    /**
     * The current time in milliseconds, as a string, passed as the timestamp argument of each
     * seeded row; rows built in the same millisecond get equal values.
     */
    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * RecyclerView binds no view holders until it is measured and laid out, so without the
     * 1080×1920 pass findViewHolderForAdapterPosition would return null. Calling it again after a
     * delete with the smaller count is how the tests wait for the removal to show.
     */
    private static RecyclerView shownList(UserVerseListActivity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.userVersesRecyclerView);
        // The rows arrive asynchronously, so the count is awaited rather than asserted.
        Waits.until(() -> list.getAdapter().getItemCount() == rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Taps the row, then takes the next started intent from the Robolectric shadow, which removes
     * it from the queue. It checks that the intent targets the reader and parses its JSON verse
     * extra with Gson.
     */
    private static SelectedVerseData openedVerse(UserVerseListActivity screen, RecyclerView list, int row) {
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReadBibleV2Activity.class.getName(), started.getComponent().getClassName());
        return new Gson().fromJson(started.getStringExtra("INTENT_KEY_VERSE_DATA"), SelectedVerseData.class);
    }

    @Test
    public void bookmarksOpenInTheReaderAndDeleteMarksTheRow() {
        // Both rows carry 76L, which the reader intent is later expected to return as its Bible
        // version id.
        List<VerseBookmarkV2> rows = Arrays.asList(
                new VerseBookmarkV2(null, now(), "16", 7604003L, 43L, 76L, 314L, "<span class=\"content\">For God so loved</span>", "3", "John", "not_sync"),
                new VerseBookmarkV2(null, now(), "1", 7601001L, 1L, 76L, 314L, "<span class=\"content\">In the beginning</span>", "1", "Genesis", "not_sync"));
        // Blocks until the repository reports through the callback that the save has finished.
        Waits.result(done -> repository.saveBookmarks(done, rows));

        VerseBookmarkedListActivity screen = Robolectric.buildActivity(VerseBookmarkedListActivity.class).setup().get();
        RecyclerView list = shownList(screen, 2);
        // The first row is read from the adapter, not from the seeded list, because the screen
        // decides the display order.
        VerseBookmarkV2 first = screen.adapter.bookmarks.get(0);
        SelectedVerseData verse = openedVerse(screen, list, 0);
        assertEquals(first.getVerse_num(), verse.getVerseNum());
        assertEquals(first.getChapter_id(), (long) verse.getChapterId());
        assertEquals(76L, verse.getBibleVersionId());

        // The delete icon sits inside the row view, so it is looked up there instead of in the
        // activity.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteIconUserVerse).performClick();
        shownList(screen, 1);
        // A deleted bookmark is kept in the repository's deleted list rather than vanishing, and
        // it must be the same verse as the removed row.
        List<VerseBookmarkV2> deleted = Waits.result(repository::getDeletedBookmarks);
        assertEquals(1, deleted.size());
        assertEquals(first.getVerse_num(), deleted.get(0).getVerse_num());
    }

    @Test
    public void highlightsOpenInTheReaderAndDeleteRemovesTheRow() {
        List<VerseHighlightV2> rows = Arrays.asList(
                new VerseHighlightV2(null, now(), "5", 7604001L, 43L, 76L, 314L, "The light shineth", "1", "John", new ColorHighlight(1L, "#FFFF00"), "not_sync"),
                new VerseHighlightV2(null, now(), "8", 7623001L, 23L, 76L, 314L, "Thy word", "1", "Psalms", new ColorHighlight(3L, "#00FF00"), "not_sync"));
        Waits.result(done -> repository.saveHighlights(done, rows));

        VerseHighlightsListActivity screen = Robolectric.buildActivity(VerseHighlightsListActivity.class).setup().get();
        RecyclerView list = shownList(screen, 2);
        // The second displayed row is both opened and deleted, so the check below can tell it
        // apart from the row that stays.
        VerseHighlightV2 second = screen.adapter.highlights.get(1);
        assertEquals(second.getChapter_id(), (long) openedVerse(screen, list, 1).getChapterId());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.deleteIconUserVerse).performClick();
        shownList(screen, 1);
        // This relies on the two seeded highlights having different chapter ids: the remaining row
        // must not be the deleted one.
        assertTrue(screen.adapter.highlights.get(0).getChapter_id() != second.getChapter_id());
    }

    @Test
    public void notesShowTheNoteOpenInTheReaderAndDeleteRemovesTheRow() {
        List<VerseNoteV2> rows = Arrays.asList(
                new VerseNoteV2(null, now(), "Remember this", "28", 4508L, 45L, 76L, 314L, "All things work together", "8", "Romans", "not_sync"));
        Waits.result(done -> repository.saveNotes(done, rows));

        VerseNotesListActivity screen = Robolectric.buildActivity(VerseNotesListActivity.class).setup().get();
        RecyclerView list = shownList(screen, 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The note's own text is shown in the row, apart from the verse text.
        assertEquals("Remember this", ((android.widget.TextView) row.findViewById(R.id.userCommentText)).getText().toString());
        assertEquals("28", openedVerse(screen, list, 0).getVerseNum());

        // Deleting the only note leaves zero rows, which should switch the screen to its
        // empty-state text.
        row.findViewById(R.id.deleteIconUserVerse).performClick();
        shownList(screen, 0);
        assertEquals(View.VISIBLE, screen.emptyText.getVisibility());
    }
}
