/*
 * Drives the biblical stories feature under Robolectric against BackendStandIn, starting each test
 * from a fresh database that holds two series fetched through StoryPresenterImpl. The tests check
 * the story of the day against the start date kept in PrefKeys, then the list and detail screens,
 * marking as read, the rating dialog and the feedback it posts, and sharing. The static helpers
 * are shared across tests: startedDaysAgo sets the start date, openStory builds a detail screen
 * and waits for its story, markRow lays out the detail list so its last row has a holder, and
 * query reads one value straight from the database. Waits.until polls for every asynchronous
 * result.
 */
package com.belnorex.bible.verses.biblegateway.biblicalstories;

import static org.junit.Assert.assertEquals;
import app.sync.Waits;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import app.bible.data.PrefKeys;
import app.stories.adapter.StoryListAdapter;
import app.stories.repo.StoryPresenterImpl;
import app.stories.repo.StoryView;
import backend.BackendStandIn;
import backend.BackendTest;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase;
import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStory;
import com.belnorex.bible.verses.biblegateway.biblicalstories.storiesList.BiblicalStoriesListActivity;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Biblical stories: the series from the backend stand-in, the story of the day, the list screen. */
@RunWith(RobolectricTestRunner.class)
public class StoriesJobsTest extends BackendTest {
    /**
     * Formats a date the given number of whole days before now as dd-MM-yyyy, with 86400000 ms per
     * day. The long literal keeps the product in long: 60 days is 5,184,000,000 ms, which would
     * overflow int. With 1 the date is yesterday, which the presenter turns into day index 1.
     */
    static void startedDaysAgo(int days) {
        PrefKeys.companion.setStoriesStartDate(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(System.currentTimeMillis() - days * 86400000L)));
    }

    /**
     * Runs before each test. It restarts BackendStandIn on stubs/server, then calls
     * loadSeriesFromNetwork twice, and the final query confirms that the row with id 2 was stored
     * with its title.
     */
    @Before
    public void seriesFromTheBackend() throws Exception {
        // Dropping the static instance makes the next getInstance build a new database instead of
        // reusing the previous test's rows.
        BibleDataBase.instance = null;
        // A fresh stand-in hands out the series from the first again, whatever ran before.
        BackendStandIn.stop();
        BackendStandIn.start("stubs/server");
        for (int series = 1; series <= 2; series++) {
            AtomicBoolean stored = new AtomicBoolean();
            // The anonymous StoryView overrides only onSeriesSaved, so only that callback is
            // observed here.
            new StoryPresenterImpl(RuntimeEnvironment.getApplication(), new StoryView() {
                @Override
                public void onSeriesSaved() {
                    stored.set(true);
                }
            }).loadSeriesFromNetwork();
            // Blocks until this round's series is saved, so the second load starts only after the
            // first is stored and the assertion never runs ahead of the writes.
            Waits.until(stored::get);
        }
        assertEquals("The Good Shepherd", query("SELECT title FROM CyveVexSeries WHERE id = 2"));
    }

    /**
     * Runs raw SQL on the app's readable database and returns the first column of the first row as
     * a string, or null when no row matches; try-with-resources closes the cursor. Integer columns
     * come back as text, which is why callers compare marked_as_read with "1" and "0".
     */
    static String query(String sql) {
        try (Cursor c = BibleDataBase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase().query(sql)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Starts the detail screen with the story id in INTENT_KEY_BIBLICAL_STORY_ID. It returns only
     * once the adapter holds a story, because the story arrives after setup has finished.
     */
    static BiblicalStoryDetailActivity openStory(long id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BiblicalStoryDetailActivity.class).putExtra("INTENT_KEY_BIBLICAL_STORY_ID", id);
        BiblicalStoryDetailActivity activity = Robolectric.buildActivity(BiblicalStoryDetailActivity.class, intent).setup().get();
        Waits.until(() -> story(activity) != null);
        return activity;
    }

    /**
     * Reads the story bound to the detail list's StoryListAdapter; openStory polls this until it
     * stops being null.
     */
    static BiblicalStory story(BiblicalStoryDetailActivity activity) {
        return ((StoryListAdapter) ((RecyclerView) activity.findViewById(R.id.storyDetailRecyclerView)).getAdapter()).getStory();
    }

    /** The story's last row: mark as read / unread and share. */
    static View markRow(BiblicalStoryDetailActivity activity) {
        // Scrolling to the last position and then forcing a 1080 by 4000 px measure and layout
        // makes the list bind that row, so findViewHolderForAdapterPosition has a holder to
        // return. Callers call markRow again after each click so they see the row as rebound.
        RecyclerView list = activity.findViewById(R.id.storyDetailRecyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
    }

    /**
     * Depth-first search: returns the view itself if it has the given type, otherwise the first
     * match among its descendants in child order, or null. The rating dialog uses it to reach its
     * RatingBar and EditText without knowing their ids.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * A start date one day ago gives day index 1, and for series 1 that yields the story with sno
     * 2.
     */
    @Test
    public void storyOfTheDayFollowsTheStartDate() throws Exception {
        AtomicReference<BiblicalStory> shown = new AtomicReference<>();
        AtomicBoolean error = new AtomicBoolean();
        StoryPresenterImpl presenter = new StoryPresenterImpl(RuntimeEnvironment.getApplication(), new StoryView() {
            @Override
            public void showStoryOfTheDay(BiblicalStory story) {
                shown.set(story);
            }

            @Override
            public void showError() {
                error.set(true);
            }
        });
        startedDaysAgo(1);
        assertEquals(1, presenter.currentDayIndex());
        presenter.openStoryOfTheDay(1L);
        Waits.until(() -> shown.get() != null);
        assertEquals(2, shown.get().getSno());

        // Sixty days in, the presenter calls showError instead of showStoryOfTheDay. Because shown
        // still holds the earlier story, only the error flag is awaited.
        startedDaysAgo(60);
        presenter.openStoryOfTheDay(1L);
        Waits.until(error::get);
    }

    /**
     * With a start date of today, series 1 lists one story, Light, yet the recycler reports 3
     * items, so the adapter has rows besides the stories. Clicking the story starts
     * BiblicalStoryDetailActivity with that story's id as the extra.
     */
    @Test
    public void listShowsTheSeriesUpToTodayAndOpensAStory() throws Exception {
        startedDaysAgo(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BiblicalStoriesListActivity.class).putExtra("INTENT_KEY_BIBLICAL_STORY_SERIES_ID", 1L);
        BiblicalStoriesListActivity activity = Robolectric.buildActivity(BiblicalStoriesListActivity.class, intent).setup().get();
        Waits.until(() -> activity.getStoriesAdapter().stories.size() == 1);
        assertEquals("Light", activity.getStoriesAdapter().stories.get(0).getTitle());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.storyListRecyclerView)).getAdapter().getItemCount());

        activity.onStoryClick(activity.getStoriesAdapter().stories.get(0));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BiblicalStoryDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals((long) activity.getStoriesAdapter().stories.get(0).getId(), opened.getLongExtra("INTENT_KEY_BIBLICAL_STORY_ID", -1));
    }

    /**
     * Started one day ago, stories 1 and 2 are both reachable. On story 1, previous is hidden and
     * next is shown. After next, Day and Night (sno 2) shows previous and hides next, and previous
     * returns to sno 1.
     */
    @Test
    public void detailStepsToTheNextAndPreviousStory() throws Exception {
        startedDaysAgo(1);
        BiblicalStoryDetailActivity activity = openStory(1L);
        View previous = activity.findViewById(R.id.prevStoryFabIcon), next = activity.findViewById(R.id.nextStoryFabIcon);
        assertEquals("Light", story(activity).getTitle());
        assertEquals(View.GONE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        Waits.until(() -> story(activity).getSno() == 2);
        assertEquals("Day and Night", story(activity).getTitle());
        assertEquals(View.VISIBLE, previous.getVisibility());
        assertEquals(View.GONE, next.getVisibility());

        previous.performClick();
        Waits.until(() -> story(activity).getSno() == 1);
    }

    /**
     * Marking story 1 as read writes marked_as_read = 1 to CyveVex, and the rebound row then shows
     * markedAsReadFinalLayout in place of the button. Marking it unread writes 0 and brings the
     * button back.
     */
    @Test
    public void markAsReadAndUnreadAreStored() throws Exception {
        BiblicalStoryDetailActivity activity = openStory(1L);
        markRow(activity).findViewById(R.id.markAsReadButton).performClick();
        Waits.until(() -> "1".equals(query("SELECT marked_as_read FROM CyveVex WHERE id = 1")));
        View row = markRow(activity);
        assertEquals(View.VISIBLE, row.findViewById(R.id.markedAsReadFinalLayout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.markAsReadButton).getVisibility());

        row.findViewById(R.id.markAsUnReadButton).performClick();
        Waits.until(() -> "0".equals(query("SELECT marked_as_read FROM CyveVex WHERE id = 1")));
        assertEquals(View.VISIBLE, markRow(activity).findViewById(R.id.markAsReadButton).getVisibility());
    }

    @Test
    public void firstReadAsksOnceForARatingSentAsFeedback() throws Exception {
        // Counting the feedback before the test starts makes get(posted) this test's entry,
        // whatever earlier tests posted.
        int posted = BackendStandIn.feedback().size();
        BiblicalStoryDetailActivity activity = openStory(1L);
        markRow(activity).findViewById(R.id.markAsReadButton).performClick();
        // Lets work posted to the main looper within the next second run; the rating dialog
        // appears within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        View content = rating.getWindow().getDecorView();
        find(content, RatingBar.class).setRating(4);
        find(content, EditText.class).setText("Helpful");
        // Pressing positive with 4 stars and the text Helpful posts both as feedback; the toast
        // marks that the post completed.
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Waits.until(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject feedback = BackendStandIn.feedback().get(posted).getAsJsonObject();
        assertEquals(4, feedback.get("rating").getAsInt());
        assertEquals("Helpful", feedback.get("review").getAsString());

        // Marking unread and read again must not ask a second time. The latest dialog still being
        // the first one shows that no new dialog was created.
        markRow(activity).findViewById(R.id.markAsUnReadButton).performClick();
        markRow(activity).findViewById(R.id.markAsReadButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(rating, ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareSendsTheStoryAsAnImage() throws Exception {
        // Share is exercised with WRITE_EXTERNAL_STORAGE granted. The share button opens a
        // MaterialDialog preview, and its positive button starts an activity whose EXTRA_INTENT is
        // an ACTION_SEND carrying the title as subject and an image stream.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BiblicalStoryDetailActivity activity = openStory(1L);
        markRow(activity).findViewById(R.id.storyDetailShareButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog preview = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(preview, WhichButton.POSITIVE).performClick();
        // The start happens after the click returns, so the test peeks until one is recorded
        // before consuming it.
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Light", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void seriesThatFailsToLoadIsShownAsAnError() throws Exception {
        AtomicBoolean error = new AtomicBoolean();
        StoryPresenterImpl presenter = new StoryPresenterImpl(RuntimeEnvironment.getApplication(), new StoryView() {
            @Override
            public void showError() {
                error.set(true);
            }
        });
        // With BackendStandIn stopped, the refresh has nothing to fetch from, and the presenter
        // has to report the failure through showError.
        BackendStandIn.stop();
        presenter.refreshSeries();
        Waits.until(error::get);
    }

    @Test
    public void fiveStarsWithNoStoreTellsTheUser() throws Exception {
        BiblicalStoryDetailActivity activity = openStory(1L);
        // checkActivities(true) makes Robolectric throw when no activity resolves a started
        // intent. Five stars leads to such an intent here, and the app answers with the No app
        // store available toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        markRow(activity).findViewById(R.id.markAsReadButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        find(rating.getWindow().getDecorView(), RatingBar.class).setRating(5);
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No app store available", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Marks the story as read and leaves at once, with a back press followed by pause, stop and
     * destroy. Even after a second of looper time no dialog may have been shown.
     */
    @Test
    public void leavingRightAfterTheFirstReadAsksNoRating() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BiblicalStoryDetailActivity.class).putExtra("INTENT_KEY_BIBLICAL_STORY_ID", 1L);
        ActivityController<BiblicalStoryDetailActivity> controller = Robolectric.buildActivity(BiblicalStoryDetailActivity.class, intent).setup();
        Waits.until(() -> story(controller.get()) != null);
        markRow(controller.get()).findViewById(R.id.markAsReadButton).performClick();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
