/*
 * Drives the More tab of LandingTabActivity under Robolectric. The main test seeds bookmarks, a
 * note and three days of reading time through the app's repositories, then selects the tab. It
 * waits for the counts and the chart, which load in the background, and finally clicks each link
 * row and checks the dialog or intent it produces. A second test recreates the activity and counts
 * the children of the chart's fragment container. A third calls onSyncClick without signing in and
 * checks that neither the last-sync label nor the stored sync time changes. Each test depends on
 * setUp clearing the database singleton so no seeded rows carry over.
 */
package app.moreoptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnorex.bible.verses.biblegateway.LandingTabActivity;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2;
import com.belnorex.bible.verses.biblegateway.lightcandle.UserDailyActivityRepository;
import com.belnorex.bible.verses.biblegateway.versionslist.VersionsListActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

import app.bible.repository.VerseAnnotationRepository;
import app.sync.Waits;
import kotlinx.coroutines.Job;

/** The More tab: verse counts, the reading-time chart, the reminder row and the link rows. */
@RunWith(RobolectricTestRunner.class)
public class MoreOptionsTabTest {

    @Before
    public void setUp() {
        BibleDataBase.instance = null; // each test's application gets its own database
    }

    /**
     * Stores the given seconds of reading time against the date daysAgo days before now. It then
     * blocks until the returned coroutine Job completes, so the rows exist before any activity
     * reads them; read(600, 1) records ten minutes for yesterday.
     */
    private static void read(long seconds, int daysAgo) {
        Calendar day = Calendar.getInstance();
        // Calendar.add with a negative amount rolls back across month and year boundaries, so a
        // small daysAgo works on the first of a month.
        day.add(Calendar.DATE, -daysAgo);
        Job job = UserDailyActivityRepository.Companion.addTimeSpentForDate(seconds, day.getTime(), null, RuntimeEnvironment.getApplication());
        // Waits.until drains the main looper while polling, so a Job that resumes on the main
        // thread can still finish.
        Waits.until(job::isCompleted);
    }

    @Test
    public void moreTabShowsCountsChartReminderAndOpensItsLinks() {
        // Built on the application context, so it writes to the same fresh database the activity
        // will read.
        VerseAnnotationRepository repository = new VerseAnnotationRepository(RuntimeEnvironment.getApplication());
        String now = String.valueOf(System.currentTimeMillis());
        // Waits.result blocks until saveBookmarks calls back. Two bookmarks here are what makes
        // the tab read "2 Total" later.
        Waits.result(done -> repository.saveBookmarks(done, Arrays.asList(
                new VerseBookmarkV2(null, now, "16", 7604003L, 43L, 76L, 314L, "For God so loved", "3", "John", "not_sync"),
                new VerseBookmarkV2(null, now, "1", 7601001L, 1L, 76L, 314L, "In the beginning", "1", "Genesis", "not_sync"))));
        // A single note, so the notes count is expected to read "1 Total".
        Waits.result(done -> repository.saveNotes(done, Arrays.asList(
                new VerseNoteV2(null, now, "Remember this", "28", 4508L, 45L, 76L, 314L, "All things work together", "8", "Romans", "not_sync"))));
        // Seeds three days of 300, 60 and 600 seconds, which are 5, 1 and 10 minutes. Because the
        // 10-minute day is the most recent and is asserted at index 2, the chart entries run
        // oldest to newest.
        read(300, 3);
        read(60, 2);
        read(600, 1);

        // setup() drives the activity through create, start and resume, so its views and bottom
        // navigation exist before the tab is selected.
        LandingTabActivity tabs = Robolectric.buildActivity(LandingTabActivity.class).setup().get();
        ((BottomNavigationView) tabs.findViewById(R.id.landingTabNavigation)).setSelectedItemId(R.id.tabMoreOptions);
        // Selecting a tab posts its fragment work to the main looper; idling runs it so the More
        // tab's views can be found.
        shadowOf(Looper.getMainLooper()).idle();

        TextView bookmarks = tabs.findViewById(R.id.bookmark_count);
        // The counts arrive asynchronously, so this polls instead of asserting once. contentEquals
        // is used because getText returns a CharSequence, not a String.
        Waits.until(() -> "2 Total".contentEquals(bookmarks.getText()));
        Waits.until(() -> "1 Total".contentEquals(((TextView) tabs.findViewById(R.id.total_notes)).getText()));
        // No highlights were saved, and the highlights count is expected to be hidden (INVISIBLE)
        // rather than show a zero total.
        assertEquals(View.INVISIBLE, tabs.findViewById(R.id.total_highlights).getVisibility());

        View chartCard = tabs.findViewById(R.id.userActivityChartContainer);
        // The chart card turns visible only once the activity data has loaded, so the chart is
        // read only after this wait.
        Waits.until(() -> chartCard.getVisibility() == View.VISIBLE);
        LineChart chart = tabs.findViewById(R.id.userActivityChart);
        // The first data set holds one entry per seeded day, with values in minutes.
        LineDataSet minutes = (LineDataSet) chart.getData().getDataSets().get(0);
        assertEquals(3, minutes.getEntries().size());
        // 600 seconds divided by 60 gives the 10 minutes expected on the newest entry.
        assertEquals(10f, minutes.getEntries().get(2).getY(), 0f);

        // This test stores no reminder time, so this is the time the row shows by itself,
        // formatted in 12-hour form.
        assertEquals("8:30 AM", ((TextView) tabs.findViewById(R.id.dailyPrayerRemindersubtext)).getText().toString());

        // The rate row's result is a shown dialog, not a started activity, so it is checked
        // through ShadowDialog.
        tabs.findViewById(R.id.rateUsLayout).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());

        tabs.findViewById(R.id.sendFeedbackButton).performClick();
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so each
        // later call sees only the next click's intent.
        Intent mail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The feedback mail is addressed to exactly one recipient.
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);

        // The privacy row starts an activity whose data is the policy address, and the whole
        // string is compared exactly.
        tabs.findViewById(R.id.privacy_policy_TV).performClick();
        assertEquals("https://www.scripturereader.example/privacy-policy.html", shadowOf(tabs).getNextStartedActivity().getDataString());

        // The language card opens VersionsListActivity through an explicit component, so the class
        // name is compared.
        tabs.findViewById(R.id.selectedLanguageCard).performClick();
        assertEquals(VersionsListActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecreatedMoreTabShowsOneActivityChart() {
        // Builds the activity, shows the More tab, then recreates it. The recreation destroys and
        // rebuilds the activity, restoring its fragments from saved state.
        ActivityController<LandingTabActivity> controller = Robolectric.buildActivity(LandingTabActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.landingTabNavigation)).setSelectedItemId(R.id.tabMoreOptions);
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The chart's fragment container must hold exactly one child after recreation, not one per
        // creation.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.userActivityFragContainer)).getChildCount());
    }

    @Test
    public void signedOutSyncIsRefused() {
        // Nothing in this test signs in, so the sync click runs without a saved session.
        LandingTabActivity tabs = Robolectric.buildActivity(LandingTabActivity.class).setup().get();
        ((BottomNavigationView) tabs.findViewById(R.id.landingTabNavigation)).setSelectedItemId(R.id.tabMoreOptions);
        shadowOf(Looper.getMainLooper()).idle();
        TextView lastSync = tabs.findViewById(R.id.last_sycn_text);
        // The label text is captured first, so the check below can show that the click left it
        // untouched.
        String before = lastSync.getText().toString();

        ((MoreOptionsFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.landingTabContainer)).onSyncClick();

        assertEquals(before, lastSync.getText().toString());
        // SyncPreferences is read from storage rather than the screen, so a sync time recorded
        // without updating the label would also fail here.
        assertEquals("Not Sync", new app.sync.SyncPreferences(tabs).getLastSyncTime());
    }
}
