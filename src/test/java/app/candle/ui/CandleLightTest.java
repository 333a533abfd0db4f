/*
 * Tests the Candle tab: reading time is recorded per day through UserDailyActivityRepository and
 * SessionTimer, LitStateManager turns days with at least 15 seconds into lights kept in
 * LightsStorage, and lighting the candle spends one. setUp clears the BibleDataBase instance so
 * each test's application opens its own database. The first test drives the whole path through
 * LandingTabActivity's views; the other two call LitStateManager directly to check how lights are
 * counted and how the lit state fades with the days since the last lighting.
 */
package app.candle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorex.bible.verses.biblegateway.LandingTabActivity;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.UserDailyTimeSpent;
import com.belnorex.bible.verses.biblegateway.lightcandle.UserDailyActivityRepository;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.CompletableFuture;

import app.bible.data.DateFormats;
import app.bible.data.LightsStorage;
import app.bible.data.SessionTimer;
import app.sync.Waits;
import kotlinx.coroutines.Job;

/** The Candle tab: lights earned from reading days, lighting the candle, its state and tooltip. */
@RunWith(RobolectricTestRunner.class)
public class CandleLightTest {
    private Context app;

    @Before
    public void setUp() {
        BibleDataBase.instance = null; // each test's application gets its own database
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Calendar.add on DATE moves back whole calendar days in the default zone and keeps the time
     * of day, so daysAgo(1) is this clock time yesterday.
     */
    private static Date daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return c.getTime();
    }

    private void read(long seconds, int daysAgo) {
        // addTimeSpentForDate returns a coroutine Job; waiting for it to complete keeps reads in
        // order, so the two 10 s reads three days ago both land before the next call.
        Job job = UserDailyActivityRepository.Companion.addTimeSpentForDate(seconds, daysAgo(daysAgo), null, app);
        Waits.until(job::isCompleted);
    }

    @Test
    public void readingDaysEarnLightsAndTheButtonLightsTheCandle() {
        read(10, 3);
        read(10, 3); // two sessions on one day add up to 20 s: a light
        read(12, 2); // under 15 s: none
        // 40 s one day ago earns a light.
        read(40, 1);
        // markStart sets startTime to now; moving it back by hand below makes reportElapsed record
        // 16 s for today without the test sleeping.
        SessionTimer timer = new SessionTimer(app);
        timer.markStart();
        timer.startTime -= 16000; // today's session ran 16 s
        timer.reportElapsed();
        // Today's day key, in the form the DAO stores, to wait until reportElapsed has written its
        // row.
        long today = UserDailyActivityRepository.Companion.toDayKey(new Date());
        // The DAO is queried off the test thread; the loop ends once today's row exists, so the
        // activity starts with all four reading days stored.
        Waits.until(() -> CompletableFuture.supplyAsync(() -> BibleDataBase.getInstance(app).getUserDailyTimeSpentDao()
                .getSpentOnDate(today)).join() != null);

        // Selecting the Candle tab and then idling the main looper lets the tab's views be created
        // before they are looked up.
        LandingTabActivity tabs = Robolectric.buildActivity(LandingTabActivity.class).setup().get();
        ((BottomNavigationView) tabs.findViewById(R.id.landingTabNavigation)).setSelectedItemId(R.id.tabCandleLight);
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = tabs.findViewById(R.id.noOfLightsRemainingTV);
        Button button = tabs.findViewById(R.id.button_light_candle);
        Waits.until(() -> "5".contentEquals(count.getText())); // 2 to start with + 3 days
        assertEquals("Light the Candle", button.getText().toString());
        // Before lighting, the image is the smoke icon, matching a candle that has not been lit.
        assertEquals(R.mipmap.ic_candle_smoke, shadowOf(((ImageView) tabs.findViewById(R.id.imgv_light)).getDrawable()).getCreatedFromResId());

        // Lighting spends one light (5 to 4), hides the button and shows the flame; a new
        // LitStateManager reads FULL_LIT, so the state is stored, not only held by the tab.
        button.performClick();
        assertEquals("4", count.getText().toString());
        assertEquals(View.INVISIBLE, button.getVisibility());
        assertEquals(R.mipmap.ic_candle_fire, shadowOf(((ImageView) tabs.findViewById(R.id.imgv_light)).getDrawable()).getCreatedFromResId());
        assertEquals(LitState.FULL_LIT, new LitStateManager().getLitState());

        // The info icon opens the tooltip as a popup window.
        tabs.findViewById(R.id.infoIconLightCandle).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aLightPerDayOfAtLeastFifteenSecondsFromTheEarnedTillDate() {
        LitStateManager manager = new LitStateManager(app, null);
        // Of these four days only 15 s and 300 s reach the mark, so 14 s falls short and 15 s
        // counts: 2 lights, which with the 2 a fresh store starts with gives the expected 4.
        manager.recordTimeSpent(Arrays.asList(new UserDailyTimeSpent(null, 20260101L, 14L),
                new UserDailyTimeSpent(null, 20260102L, 15L), new UserDailyTimeSpent(null, 20260103L, 9L),
                new UserDailyTimeSpent(null, 20260104L, 300L)));
        assertEquals(4, LightsStorage.Companion.getLightsLeft());
        // The earned-till date ends at the last day passed in, 20260104.
        assertEquals("20260104", DateFormats.HELPER.formatCompactDate(LightsStorage.Companion.getEarnedTillTime()));
    }

    @Test
    public void litStateFadesOverTwoDays() {
        LitStateManager manager = new LitStateManager(app, null);
        // No lighting time is stored yet, which reads as NOT_LIT.
        assertEquals(LitState.NOT_LIT, manager.getLitState()); // never lit
        // Lit one day ago reads HALF_LIT and two days ago NOT_LIT: the state drops a step per day.
        LightsStorage.Companion.setLastCandleLitTime(daysAgo(1).getTime());
        assertEquals(LitState.HALF_LIT, manager.getLitState());
        LightsStorage.Companion.setLastCandleLitTime(daysAgo(2).getTime());
        assertEquals(LitState.NOT_LIT, manager.getLitState());
        // With no lights left, markLitToday returns false, so lighting needs at least one light.
        LightsStorage.Companion.setLightsLeft(0);
        assertEquals(false, manager.markLitToday());
    }
}
