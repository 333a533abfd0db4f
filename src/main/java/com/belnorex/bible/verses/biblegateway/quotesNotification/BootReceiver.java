package com.belnorex.bible.verses.biblegateway.quotesNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notification.ReminderScheduler;
import app.quotes.QuotesAlarmScheduler;

/**
 * Reschedules the daily quote and the prayer and verse reminders after a device restart; broadcasts with any other action are
 * ignored.
 */
public final class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Only the boot-completed action triggers scheduling; any other action does nothing.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
        {
            new QuotesAlarmScheduler().scheduleDailyQuote(context);
            new ReminderScheduler().scheduleMorning(context);
            new ReminderScheduler().scheduleAfternoon(context);
        }
    }
}
