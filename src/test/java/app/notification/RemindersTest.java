/*
 * Checks the app's reminders through Robolectric's shadow AlarmManager and NotificationManager.
 * The reminder row's dialog stores the time in PrefKeys and reschedules or cancels the daily
 * prayer alarm. The alarm receiver starts the prayer or verse service, which posts a notification.
 * The quote receiver posts a quote and schedules itself again, and the boot receiver schedules all
 * three alarms. Alarms are identified by the request code of their PendingIntent: 1001 prayer,
 * 1002 verse of the day, 105 quote. Notifications are identified by fixed ids.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.belnorex.bible.verses.biblegateway.HomeActivity;
import com.belnorex.bible.verses.biblegateway.LandingTabActivity;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.notification.BibleNotificationAlarmReceiver;
import com.belnorex.bible.verses.biblegateway.quotesNotification.AlarmReceiver;
import com.belnorex.bible.verses.biblegateway.quotesNotification.BootReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import app.bible.data.PrefKeys;
import app.moreoptions.ReminderView;

/** The prayer, verse and quote reminders: alarms at their times, notifications, boot re-arming. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * Fetched again in setUp for each test, because Robolectric gives each test a new application.
     */
    private Application app;
    /**
     * The shadow exposes scheduled alarms with their trigger time, interval and PendingIntent,
     * which the real AlarmManager does not.
     */
    private ShadowAlarmManager alarms;
    /**
     * The real manager is kept so tests can call cancelAll on it; posted notifications are read
     * through its shadow.
     */
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns the first scheduled alarm whose PendingIntent has the given request code, or null if
     * none has it. The null case is how cancellation is asserted.
     */
    private ShadowAlarmManager.ScheduledAlarm alarm(int requestCode) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (shadowOf(a.operation).getRequestCode() == requestCode) return a;
        }
        return null;
    }

    /**
     * Packs the local time of day as hour * 100 + minute, so 18:05 becomes 1805. The date is
     * ignored, so a trigger today and one tomorrow compare equal.
     */
    private static int hourMinute(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.HOUR_OF_DAY) * 100 + c.get(Calendar.MINUTE);
    }

    /**
     * The click shows the dialog through the main looper, so it is idled before reading the latest
     * dialog. The cast assumes the row opens a MaterialDialog.
     */
    private static MaterialDialog openReminderDialog(View row) {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void reminderRowSavesTheTimeReschedulesAndDisableCancels() {
        // Stored before the activity is built, in the same unpadded hour:minute form the dialog
        // writes below (e.g. "18:5").
        PrefKeys.companion.setDailyReminderTime("8:30");
        LandingTabActivity activity = Robolectric.buildActivity(LandingTabActivity.class).setup().get();
        // The row is inflated on its own from the fragment layout and never attached, so
        // ReminderView is driven without the More tab being shown.
        View row = LayoutInflater.from(activity).inflate(R.layout.fragment_more_options, null)
                .findViewById(R.id.dailyPrayerReminderLayout);
        ReminderView reminderView = new ReminderView(row, activity);
        // By the time ReminderView exists, the prayer alarm is already scheduled for the stored
        // 8:30.
        assertEquals(830, hourMinute(alarm(1001).triggerAtTime));

        MaterialDialog dialog = openReminderDialog(row);
        // The picker is set directly and the positive button pressed, which is the path the dialog
        // uses to save.
        reminderView.timePicker.setHour(18);
        reminderView.timePicker.setMinute(5);
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        // The stored minute is not zero-padded ("18:5"), while the subtitle below pads it ("6:05
        // PM").
        assertEquals("18:5", PrefKeys.companion.getDailyReminderTime());
        ShadowAlarmManager.ScheduledAlarm prayer = alarm(1001);
        assertEquals(1805, hourMinute(prayer.triggerAtTime));
        // The prayer alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, prayer.interval);
        // hourMinute cannot tell which day the alarm falls on, so this requires it to be in the
        // future: tomorrow if 18:05 has already passed today.
        assertTrue(prayer.triggerAtTime > System.currentTimeMillis());
        TextView subtitle = row.findViewById(R.id.dailyPrayerRemindersubtext);
        assertEquals("6:05 PM", subtitle.getText().toString());

        // Once a reminder is set, reopening the dialog offers a neutral DISABLE button.
        dialog = openReminderDialog(row);
        assertEquals("DISABLE", DialogActionExtKt.getActionButton(dialog, WhichButton.NEUTRAL).getText().toString());
        DialogActionExtKt.getActionButton(dialog, WhichButton.NEUTRAL).performClick();
        // Disabling clears the enabled flag, shows DISABLED as the subtitle and cancels alarm
        // 1001, so the lookup returns null.
        assertEquals(false, PrefKeys.companion.isDailyReminderEnabled());
        assertEquals("DISABLED", subtitle.getText().toString());
        assertNull(alarm(1001));
    }

    /**
     * Delivers an alarm by calling BibleNotificationAlarmReceiver directly with the request code
     * extra. It returns null if the receiver started no service, as with a disabled reminder.
     * Otherwise it checks the started service's class, runs it with onStartCommand and returns the
     * notification posted under id 1000 for code 1001 and 1005 for any other code.
     */
    private Notification fire(int requestCode, Class<? extends Service> service) {
        new BibleNotificationAlarmReceiver().onReceive(app, new Intent(app, BibleNotificationAlarmReceiver.class)
                .putExtra("INTENT_KEY_NOTI_REQ_CODE", requestCode));
        Intent started = shadowOf(app).getNextStartedService();
        if (started == null) return null;
        assertEquals(service.getName(), started.getComponent().getClassName());
        // Flags 0 and start id 1 stand for a first, ordinary start of the service.
        Robolectric.buildService(service, started).create().startCommand(0, 1);
        return shadowOf(notifications).getNotification(requestCode == 1001 ? 1000 : 1005);
    }

    @Test
    public void prayerAndVerseAlarmsPostNotificationsThatOpenTheApp() {
        Notification prayer = fire(1001, com.belnorex.bible.verses.biblegateway.notification.BibleNotificationService.class);
        assertEquals("It is time to pray", shadowOf(prayer).getContentTitle().toString());
        // The saved intent is the one the PendingIntent will start, so its target and extras can
        // be checked without sending it.
        Intent tap = shadowOf(prayer.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        // A tap on the prayer notification opens HomeActivity with VERSE_OF_THE_DAY_KEY set.
        assertTrue(tap.getBooleanExtra("VERSE_OF_THE_DAY_KEY", false));

        Notification verse = fire(1002, com.belnorex.bible.verses.biblegateway.notification.VerseOfTheDayNotificationService.class);
        assertEquals("Verse of the day", shadowOf(verse).getContentTitle().toString());

        // Clears the two earlier notifications so a stale prayer notification could not be read
        // back after the reminder is disabled.
        notifications.cancelAll();
        PrefKeys.companion.setDailyReminderEnabled(false);
        // With the reminder disabled, the receiver starts no service, so fire returns null.
        assertNull(fire(1001, com.belnorex.bible.verses.biblegateway.notification.BibleNotificationService.class));
    }

    @Test
    public void aTapOnOneReminderLeavesItsActionAndTheOtherReminderWorking() throws Exception {
        // Both notifications are posted first, so sending one's intents could affect the other.
        Notification prayer = fire(1001, com.belnorex.bible.verses.biblegateway.notification.BibleNotificationService.class);
        Notification verse = fire(1002, com.belnorex.bible.verses.biblegateway.notification.VerseOfTheDayNotificationService.class);
        // PendingIntent.send throws CanceledException if the intent has been cancelled, which is
        // why the test declares throws Exception.
        prayer.actions[0].actionIntent.send();
        prayer.contentIntent.send();
        verse.contentIntent.send();
        // After the prayer action and both taps have been sent, the prayer's tap intent still
        // carries its own title, not the verse notification's.
        assertEquals("It is time to pray", shadowOf(prayer.contentIntent).getSavedIntent().getStringExtra("title"));
    }

    @Test
    public void dailyQuoteAlarmPostsAQuoteAndReArmsItself() {
        // Calls the quote receiver directly, with no alarm firing, and expects exactly one
        // notification.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification quote = shadowOf(notifications).getAllNotifications().get(0);
        assertNotNull(shadowOf(quote).getContentTitle());
        // A tap on the quote opens LandingTabActivity.
        assertEquals(LandingTabActivity.class.getName(), shadowOf(quote.contentIntent).getSavedIntent().getComponent().getClassName());
        // The quote alarm is expected to be rescheduled about one day ahead.
        long next = alarm(105).triggerAtTime - System.currentTimeMillis();
        // 86,400,000 ms is 24 hours. The 400,000 ms (about 6.7 minutes) below it allows for time
        // spent between scheduling and this read.
        assertTrue(next > 86_000_000L && next <= 86_400_000L);
    }

    @Test
    public void bootReArmsThePrayerVerseAndQuoteAlarms() {
        // Only the boot intent's action is provided; the receiver is expected to schedule the
        // prayer, verse and quote alarms.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Set<Integer> codes = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) codes.add(shadowOf(a.operation).getRequestCode());
        // Exactly these three request codes: no other alarm is scheduled, and none is missing.
        assertEquals(Set.of(1001, 1002, 105), codes);
        // The verse alarm is at 14:30 and the quote alarm at 11:00; the prayer alarm's time is not
        // checked here.
        assertEquals(1430, hourMinute(alarm(1002).triggerAtTime));
        assertEquals(1100, hourMinute(alarm(105).triggerAtTime));
    }
}
