/*
 * Exercises ReadBibleV2Activity and its verse picker under Robolectric on a database that setup
 * fills through BibleDataRepository. The stored version has two books, Genesis with chapters 1 and
 * 2 and Exodus with chapter 1, each chapter built as HTML verse spans; setup also stores two
 * highlight colours, light mode, and Genesis 2 as the last read chapter. Tests open the reader,
 * wait for its rows, tap verses and action-sheet buttons, and then check the outcome in the views,
 * in PrefKeys and in the DAOs. Database calls from the test go through onDb on a worker thread.
 * waitFor alternates main-looper idling with short sleeps until asynchronous loads and writes
 * land.
 */
package com.belnorex.bible.verses.biblegateway.readbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.LandingTabActivity;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BookV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.UserDailyTimeSpent;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2;
import com.belnorex.bible.verses.biblegateway.lightcandle.UserDailyActivityRepository;
import com.belnorex.bible.verses.biblegateway.readbible.verseCompare.VerseCompareActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.bible.data.PrefKeys;
import app.bible.data.SelectedVerseData;
import app.bible.repository.BibleDataRepository;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;

/** The reader's jobs on a stored version of two books (Genesis 1-2, Exodus 1), through its own screens. */
@RunWith(RobolectricTestRunner.class)
public class ReadBibleV2ActivityTest {
    /**
     * Ids shared by setup and the assertions: version 76, books 1 and 2, chapters 11 and 12 of
     * Genesis and 21 of Exodus.
     */
    private static final long VERSION = 76, GEN = 1, EXO = 2, GEN1 = 11, GEN2 = 12, EXO1 = 21;
    private Context context;
    private BibleDataBase db;

    /**
     * Resets the database singleton and stores the whole version, waiting on its completion
     * callback before inserting the two colour highlights through onDb. Dark mode off and Genesis
     * 2 saved as last read make a reader opened with an empty intent start on Genesis 2 in the day
     * theme.
     */
    @Before
    public void storeVersion() throws Exception {
        context = RuntimeEnvironment.getApplication();
        BibleDataBase.setInstance(null);
        db = BibleDataBase.getInstance(context);
        BookV2 genesis = new BookV2(GEN, "Genesis", "GEN", 2, VERSION);
        genesis.setData(Arrays.asList(chapter(GEN1, GEN, "GEN.1", "1", "In the beginning", "Light", "Waters", "Firmament"),
                chapter(GEN2, GEN, "GEN.2", "2", "Heavens finished", "Seventh day", "Eden")));
        BookV2 exodus = new BookV2(EXO, "Exodus", "EXO", 1, VERSION);
        exodus.setData(Arrays.asList(chapter(EXO1, EXO, "EXO.1", "1", "Names of Israel", "Joseph died")));
        BibleVersionV2 version = new BibleVersionV2(VERSION, "King James Version", "kjv", false, "", 314);
        version.setData(Arrays.asList(genesis, exodus));
        AtomicBoolean stored = new AtomicBoolean();
        // The callback is a Kotlin function type returning Unit, so the Java lambda has to return
        // kotlin.Unit.INSTANCE.
        new BibleDataRepository(context).insertCompleteVersion(version, () -> { stored.set(true); return kotlin.Unit.INSTANCE; });
        waitFor(stored::get);
        onDb(() -> { db.getHighlightDao().insertHighlights(Arrays.asList(new ColorHighlight(1L, "#FFEB3B"), new ColorHighlight(2L, "#3F51B5"))); return null; });
        PrefKeys.companion.setDarkMode(false);
        PrefKeys.companion.saveLastReadingChapterV2(new SelectedVerseData("1", GEN2, GEN, VERSION, 314));
    }

    @After
    public void closeDb() {
        // Closing and nulling the singleton ensures the next setup builds a new database instead
        // of reusing this one.
        db.close();
        BibleDataBase.setInstance(null);
    }

    /**
     * Wraps each verse in a span with classes verse and vN around a content span, with N counting
     * from 1. For example, three verses give v1, v2 and v3 and a verse count of 3, which the
     * reader shows as three verse rows.
     */
    private static BibleChapterV2 chapter(long id, long book, String usfm, String human, String... verses) {
        StringBuilder html = new StringBuilder("<div>");
        for (int i = 0; i < verses.length; i++) {
            html.append("<span class=\"verse v").append(i + 1).append("\"><span class=\"content\">").append(verses[i]).append("</span></span>");
        }
        return new BibleChapterV2(id, human, usfm, null, "<p>Public domain</p>", null, 314, VERSION, book, verses.length,
                html.append("</div>").toString(), null, null, null, null);
    }

    /**
     * Polls for up to ten seconds, running pending main-looper tasks and sleeping 5 ms between
     * checks so background threads can progress. The closing assertion turns a timeout into a test
     * failure instead of returning silently.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("condition not reached", condition.call());
    }

    /** Room refuses the main thread; the test reads and writes the app's DAOs from another one. */
    private <T> T onDb(Callable<T> query) throws Exception {
        // The one-element arrays carry the result and any exception out of the lambda, which can
        // capture only effectively final locals. join makes both visible before they are read, and
        // a query exception is rethrown on the test thread.
        Object[] box = new Object[1];
        Exception[] error = new Exception[1];
        Thread t = new Thread(() -> { try { box[0] = query.call(); } catch (Exception e) { error[0] = e; } });
        t.start();
        t.join();
        if (error[0] != null) throw error[0];
        return (T) box[0];
    }

    /**
     * The chapter counts as loaded once the list has rows and the progress bar is GONE.
     */
    private ReadBibleV2Activity open(Intent intent) throws Exception {
        ActivityController<ReadBibleV2Activity> controller = Robolectric.buildActivity(ReadBibleV2Activity.class, intent).setup();
        ReadBibleV2Activity reader = controller.get();
        waitFor(() -> verseRows(reader).getAdapter() != null && verseRows(reader).getAdapter().getItemCount() > 0
                && reader.findViewById(R.id.readBibleProgress).getVisibility() == View.GONE);
        return reader;
    }

    /**
     * Opens the reader once its own load of the chapter's bookmarks, highlights and notes is in, shown by a synced bookmark
     * on the verse at verseIndex; a tap before then could be overwritten by that load.
     */
    private ReadBibleV2Activity openWithUserDataLoaded(int verseIndex) throws Exception {
        // Seeds a bookmark on verse verseIndex + 1 of Genesis 2, because rows count from 0 and
        // verses from 1, so index 2 is verse 3. Its status sync keeps it out of
        // getUnsyncedBookmarks, so bookmarks() counts only what a test adds.
        onDb(() -> {
            db.getVerseBookmarkDaoV2().insertBookmarks(Arrays.asList(new VerseBookmarkV2(null, "1", String.valueOf(verseIndex + 1),
                    GEN2, GEN, VERSION, 314, "", "GEN.2", "Genesis", "sync")));
            return null;
        });
        ReadBibleV2Activity reader = open(new Intent());
        waitFor(() -> row(reader, verseIndex).findViewById(R.id.verseBookmarkIV).getVisibility() == View.VISIBLE);
        return reader;
    }

    private static RecyclerView verseRows(Activity reader) {
        return verseRows(reader, R.id.readBibleRecyclerView);
    }

    /**
     * Forces a 1080 by 4000 px measure and layout on every lookup so visible rows are bound and
     * findViewHolderForAdapterPosition returns holders that reflect the latest adapter data.
     */
    private static RecyclerView verseRows(Activity screen, int id) {
        RecyclerView rows = screen.findViewById(id);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    /**
     * Reads the chapter title, such as Genesis 2, from the action bar's custom view.
     */
    private static String title(ReadBibleV2Activity reader) {
        return ((TextView) reader.getSupportActionBar().getCustomView().findViewById(R.id.actionbarTitleReadBibleTV)).getText().toString();
    }

    /**
     * Row position p holds verse p + 1, so row 2 is verse 3, as the compare test confirms.
     */
    private static View row(Activity reader, int position) {
        return verseRows(reader).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a verse, then the action sheet button at the given index (bookmark, highlight, note, copy, share, compare). */
    private static void act(Activity reader, int verse, int containerId) {
        // Tapping the verse text opens the action sheet. Every action container holds a button
        // with the shared id actionButtonVerse, so the container id alone selects the action.
        row(reader, verse).findViewById(R.id.fullTextTV).performClick();
        reader.findViewById(containerId).findViewById(R.id.actionButtonVerse).performClick();
        // Runs what the click posted to the main looper before the caller checks the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<VerseBookmarkV2> bookmarks() throws Exception {
        return onDb(() -> db.getVerseBookmarkDaoV2().getUnsyncedBookmarks());
    }

    /**
     * Genesis 2 has three verses, and the adapter has one more row besides them, hence 3 + 1. Next
     * from the last chapter of Genesis crosses into Exodus 1 and saves it as last read, so a new
     * reader opens there. Previous then steps back across the book boundary to Genesis 2 and on to
     * Genesis 1.
     */
    @Test
    public void opensLastChapterAndStepsAcrossBooksKeepingThePosition() throws Exception {
        ReadBibleV2Activity reader = open(new Intent());
        assertEquals("Genesis 2", title(reader));
        assertEquals(3 + 1, verseRows(reader).getAdapter().getItemCount());

        reader.findViewById(R.id.nextChapterFabIcon).performClick();
        waitFor(() -> "Exodus 1".equals(title(reader)));
        assertEquals(Long.valueOf(EXO1), PrefKeys.companion.getLastReadingChapterV2().getChapterId());

        ReadBibleV2Activity reopened = open(new Intent());
        assertEquals("Exodus 1", title(reopened));
        reopened.findViewById(R.id.prevChapterFabIcon).performClick();
        waitFor(() -> "Genesis 2".equals(title(reopened)));
        reopened.findViewById(R.id.prevChapterFabIcon).performClick();
        waitFor(() -> "Genesis 1".equals(title(reopened)));
    }
    @Test
    public void pickerReturnsBookChapterVerseAndTheReaderLandsThere() throws Exception {
        ReadBibleV2Activity reader = open(new Intent());
        reader.findViewById(R.id.actionbarTitleReadBibleView).performClick();
        // Tapping the title starts VerseNavigatorPickerActivity for a result; the request intent
        // is kept so the result can be delivered back against it.
        Intent pick = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(VerseNavigatorPickerActivity.class.getName(), pick.getComponent().getClassName());

        VerseNavigatorPickerActivity picker = Robolectric.buildActivity(VerseNavigatorPickerActivity.class, pick).setup().get();
        // The test waits for the verse list's adapter before driving the picker, since the picker
        // fills it only after its data loads.
        waitFor(() -> ((RecyclerView) picker.findViewById(R.id.recyclerViewPickerVerse)).getAdapter() != null);
        RecyclerView books = verseRows(picker, R.id.recyclerViewPickerBook);
        books.findViewHolderForAdapterPosition(0).itemView.performClick(); // Genesis again: chapter 1 and its 4 verses
        waitFor(() -> verseRows(picker, R.id.recyclerViewPickerVerse).getAdapter().getItemCount() == 4);
        // Book position 1 is Exodus, which has a single chapter; verse position 1 is verse 2,
        // which the result's INTENT_KEY_VERSE_NUM confirms.
        books.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> verseRows(picker, R.id.recyclerViewPickerChapter).getAdapter().getItemCount() == 1);
        verseRows(picker, R.id.recyclerViewPickerVerse).findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.findViewById(R.id.doneButtonSelectVerse).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(EXO, result.getLongExtra("INTENT_KEY_BOOK_ID", 0));
        assertEquals("EXO.1", result.getStringExtra("INTENT_KEY_CHAPTER_CODE"));
        assertEquals(2, result.getIntExtra("INTENT_KEY_VERSE_NUM", 0));

        // receiveResult delivers the picker's intent to the reader as a RESULT_OK activity result,
        // and the reader navigates to Exodus 1.
        shadowOf(reader).receiveResult(pick, Activity.RESULT_OK, result);
        waitFor(() -> "Exodus 1".equals(title(reader)));
    }

    @Test
    public void pickerRotatedKeepsOnePicker() throws Exception {
        ReadBibleV2Activity reader = open(new Intent());
        reader.findViewById(R.id.actionbarTitleReadBibleView).performClick();
        Intent pick = shadowOf(reader).getNextStartedActivityForResult().intent;
        // recreate rebuilds the picker the way a rotation would; exactly one fragment afterwards
        // shows the restored state did not add a second picker.
        VerseNavigatorPickerActivity picker = Robolectric.buildActivity(VerseNavigatorPickerActivity.class, pick).setup().recreate().get();
        waitFor(() -> ((RecyclerView) picker.findViewById(R.id.recyclerViewPickerVerse)).getAdapter() != null);
        assertEquals(1, picker.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void pickerDoneOnABookWithoutChaptersClosesWithoutAResult() throws Exception {
        // Leviticus is stored with zero chapters, so Done has nothing to return; the picker
        // finishes with RESULT_CANCELED instead of a selection.
        onDb(() -> { db.getBookDaoV2().insertBooks(Arrays.asList(new BookV2(3, "Leviticus", "LEV", 0, VERSION))); return null; });
        Intent pick = new Intent(context, VerseNavigatorPickerActivity.class).putExtra("INTENT_KEY_BIBLE_VERSION", VERSION).putExtra("INTENT_KEY_BOOK_ID", 3L);
        VerseNavigatorPickerActivity picker = Robolectric.buildActivity(VerseNavigatorPickerActivity.class, pick).setup().get();
        waitFor(() -> ((RecyclerView) picker.findViewById(R.id.recyclerViewPickerBook)).getAdapter() != null);
        picker.findViewById(R.id.doneButtonSelectVerse).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void pickerClosedBeforeItsBooksArriveDoesNotCrash() throws Exception {
        List<Throwable> crashes = new java.util.ArrayList<>();
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e)); // where a device ends the app
        try {
            Intent pick = new Intent(context, VerseNavigatorPickerActivity.class).putExtra("INTENT_KEY_BIBLE_VERSION", VERSION);
            // Destroys the picker right after create and start, before its book load returns; the
            // waiting below lets the late result reach the destroyed screen.
            Robolectric.buildActivity(VerseNavigatorPickerActivity.class, pick).create().start().destroy();
            long end = System.currentTimeMillis() + 500;
            waitFor(() -> System.currentTimeMillis() > end); // the books arrive meanwhile
        } finally {
            // Restored in finally so later tests keep the runner's handler even when the wait
            // fails.
            Thread.setDefaultUncaughtExceptionHandler(host);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void pickerOfAVersionNotStoredReportsItsBooksFailingOffline() throws Exception {
        ReadBibleV2Activity reader = open(new Intent());
        reader.findViewById(R.id.actionbarTitleReadBibleView).performClick();
        // Version 50 was never stored and this class starts no backend, so loading its books fails
        // and the picker shows the toast.
        Intent pick = shadowOf(reader).getNextStartedActivityForResult().intent.putExtra("INTENT_KEY_BIBLE_VERSION", 50L);
        Robolectric.buildActivity(VerseNavigatorPickerActivity.class, pick).setup();
        waitFor(() -> "Unable to load data. Please try another".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bookmarkIsAddedSoftDeletedAndAddedAgain() throws Exception {
        // The bookmark is seeded on row 2, away from row 1 under test, and opening waits for it so
        // the reader's own load cannot overwrite the tap.
        ReadBibleV2Activity reader = openWithUserDataLoaded(2);
        act(reader, 1, R.id.bookmarkButtonContainer);
        waitFor(() -> bookmarks().size() == 1);
        assertEquals("not_sync", bookmarks().get(0).getSync_status());
        assertEquals(View.VISIBLE, row(reader, 1).findViewById(R.id.verseBookmarkIV).getVisibility());

        // Tapping the bookmark icon soft-deletes the bookmark: it leaves the unsynced list and
        // appears in getDeletedBookmarks with status delete. Bookmarking again then leaves one
        // not_sync bookmark.
        row(reader, 1).findViewById(R.id.verseBookmarkIV).performClick();
        waitFor(() -> bookmarks().isEmpty());
        List<VerseBookmarkV2> deleted = onDb(() -> db.getVerseBookmarkDaoV2().getDeletedBookmarks());
        assertEquals(1, deleted.size());
        assertEquals("delete", deleted.get(0).getSync_status());
        waitFor(() -> row(reader, 1).findViewById(R.id.verseBookmarkIV).getVisibility() == View.GONE); // hidden in the callback after the write

        act(reader, 1, R.id.bookmarkButtonContainer);
        waitFor(() -> bookmarks().size() == 1 && "not_sync".equals(bookmarks().get(0).getSync_status()));
    }

    @Test
    public void highlightWithPickedColourThenRemovedByTappingItAgain() throws Exception {
        ReadBibleV2Activity reader = open(new Intent());
        act(reader, 0, R.id.highlightButtonContainer);
        ViewGroup colours = reader.findViewById(R.id.colorPickerColorsContainer);
        // The picker shows two swatches, matching the two colours setup stored, and the second of
        // them is #3F51B5.
        waitFor(() -> colours.getChildCount() == 2);
        colours.getChildAt(1).performClick();
        Callable<List<VerseHighlightV2>> stored = () -> onDb(() -> db.getVerseHighlightDaoV2().getByChapter(GEN2));
        waitFor(() -> stored.call().size() == 1);
        assertEquals("#3F51B5", stored.call().get(0).getColor().getColorCode());
        // Checks that the adapter's chapter model gets the highlight as well as the database.
        assertEquals("#3F51B5", ((app.bible.chapter.ChapterAdapter) verseRows(reader).getAdapter()).chapter.getVerses().get(0).getColorHighlight().getColorCode());

        // Tapping the colour the verse already has removes its highlight instead of storing it
        // twice.
        colours.getChildAt(1).performClick();
        waitFor(() -> stored.call().isEmpty());
    }

    @Test
    public void noteIsAddedEditedAndRemoved() throws Exception {
        // Adds a note to verse 3 through the input dialog, then opens the same dialog from the
        // row's indicator. The count staying at one after the edit shows the edit replaces the
        // note, and the negative button deletes it.
        ReadBibleV2Activity reader = openWithUserDataLoaded(0);
        act(reader, 2, R.id.noteButtonContainer);
        typeAndPress("A garden", WhichButton.POSITIVE);
        Callable<List<VerseNoteV2>> notes = () -> onDb(() -> db.getVerseNoteDao().getNotesByChapter(GEN2));
        waitFor(() -> notes.call().size() == 1 && row(reader, 2).findViewById(R.id.verseNoteIV).getVisibility() == View.VISIBLE);

        row(reader, 2).findViewById(R.id.userActionIndicatorLayout).performClick();
        typeAndPress("The garden of Eden", WhichButton.POSITIVE);
        waitFor(() -> notes.call().size() == 1 && "The garden of Eden".equals(notes.call().get(0).getNote()));

        row(reader, 2).findViewById(R.id.userActionIndicatorLayout).performClick();
        typeAndPress(null, WhichButton.NEGATIVE);
        waitFor(() -> notes.call().isEmpty());
        assertEquals(View.GONE, row(reader, 2).findViewById(R.id.verseNoteIV).getVisibility());
    }

    @Test
    public void copyPutsTheVerseTextOnTheClipboard() throws Exception {
        ReadBibleV2Activity reader = open(new Intent());
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Cancelling the action sheet copies nothing.
        row(reader, 1).findViewById(R.id.fullTextTV).performClick();
        reader.findViewById(R.id.cancelButtonVerseActionSheet).performClick();
        assertFalse(clipboard.hasPrimaryClip());
        act(reader, 1, R.id.copyButtonContainer);
        // Copying row 1 puts that verse's text, followed by a newline, on the clipboard.
        assertEquals("Seventh day\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareSendsTheVerseImage() throws Exception {
        // Share is exercised with WRITE_EXTERNAL_STORAGE granted. The preview shows row 0's text,
        // and its positive button starts an intent whose EXTRA_INTENT is an ACTION_SEND with an
        // image stream.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReadBibleV2Activity reader = open(new Intent());
        act(reader, 0, R.id.shareButtonContainer);
        MaterialDialog preview = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) preview.findViewById(R.id.votdVerseText)).getText().toString().contains("Heavens finished"));
        DialogActionExtKt.getActionButton(preview, WhichButton.POSITIVE).performClick();
        waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void compareOpensTheCompareScreenOnTheVerse() throws Exception {
        ReadBibleV2Activity reader = open(new Intent());
        act(reader, 2, R.id.verseCompareButtonContainer);
        Intent compare = shadowOf(reader).getNextStartedActivity();
        assertEquals(VerseCompareActivity.class.getName(), compare.getComponent().getClassName());
        assertEquals("GEN.2", compare.getStringExtra("INTENT_KEY_CHAPTER_ID"));
        assertEquals(VERSION, compare.getLongExtra("INTENT_KEY_VERSION_ID", 0));
        assertEquals(3, compare.getIntExtra("INTENT_KEY_VERSE_NUM", 0));
    }

    @Test
    public void fontAndSizeAndNightModeAreKeptAndApplied() throws Exception {
        ReadBibleV2Activity reader = open(new Intent());
        shadowOf(reader).clickMenuItem(R.id.action_font_change);
        ViewGroup fonts = reader.findViewById(R.id.fontOptionsContainerLayout);
        // Seven font options are offered; the third stores R.font.menuetto.
        assertEquals(7, fonts.getChildCount());
        fonts.getChildAt(2).performClick();
        assertEquals(R.font.menuetto, PrefKeys.companion.getFontStyle());
        int size = PrefKeys.companion.getFontSize();
        reader.findViewById(R.id.increaseFontButton).performClick();
        assertEquals(size + 1, PrefKeys.companion.getFontSize());
        // getTextSize is in pixels, and dividing by scaledDensity gives sp. Rows render at 2.5 ×
        // size + 11 sp, so a stored size of 4 gives 21 sp.
        float sp = ((TextView) row(reader, 0).findViewById(R.id.fullTextTV)).getTextSize() / reader.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(2.5f * (size + 1) + 11f, sp, 0.01f);

        // The menu toggle stores dark mode; a reader opened afterwards takes ReadModeNightTheme
        // and draws verse text in opaque white.
        shadowOf(reader).clickMenuItem(R.id.action_read_mode_change);
        assertTrue(PrefKeys.companion.isDarkMode());
        ReadBibleV2Activity night = open(new Intent());
        assertEquals(R.style.ReadModeNightTheme, (int) shadowOf(night).callGetThemeResId());
        assertEquals(0xFFFFFFFF, ((TextView) row(night, 0).findViewById(R.id.fullTextTV)).getCurrentTextColor());
    }

    @Test
    public void readingLongerThanADaysThresholdIsStoredWhenLeavingAndEarnsACandleLight() throws Exception {
        // After just over 15 s of real reading, pausing the reader writes the day's time spent
        // under toDayKey of today.
        ActivityController<ReadBibleV2Activity> controller = Robolectric.buildActivity(ReadBibleV2Activity.class, new Intent()).setup();
        Thread.sleep(15_200); // the candle counts a day from 15 s of reading
        controller.pause();
        long today = UserDailyActivityRepository.Companion.toDayKey(new Date());
        waitFor(() -> {
            UserDailyTimeSpent spent = onDb(() -> db.getUserDailyTimeSpentDao().getSpentOnDate(today));
            return spent != null && spent.getTime_spent_in_sec() >= 15;
        });

        // The candle tab reads that stored time when it opens.
        LandingTabActivity tabs = Robolectric.buildActivity(LandingTabActivity.class).setup().get();
        ((BottomNavigationView) tabs.findViewById(R.id.landingTabNavigation)).setSelectedItemId(R.id.tabCandleLight);
        shadowOf(Looper.getMainLooper()).idle();
        TextView lights = tabs.findViewById(R.id.noOfLightsRemainingTV);
        waitFor(() -> "3".contentEquals(lights.getText())); // a new user's 2, and today's
    }

    /** Fills the open MaterialDialogs input (when text is given) and presses one of its buttons. */
    private static void typeAndPress(String text, WhichButton button) {
        // Idles first so the dialog opened by the preceding click exists, and again after the
        // press so its handlers run before the caller starts polling.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        if (text != null) DialogInputExtKt.getInputField(dialog).setText(text);
        DialogActionExtKt.getActionButton(dialog, button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
