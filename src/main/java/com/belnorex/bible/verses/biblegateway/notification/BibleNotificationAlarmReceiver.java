/*
 * Turns alarm broadcasts into immediate Firebase JobDispatcher jobs, choosing the notification
 * service from the request-code extra. Code 1002 schedules the verse-of-the-day job, and code 1001
 * schedules the reminder job only while the daily reminder setting is on. Any other code, or an
 * intent without that extra, does nothing.
 */
package com.belnorex.bible.verses.biblegateway.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Trigger;

import app.bible.data.PrefKeys;

public final class BibleNotificationAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Checking getExtras first guarantees the extras used below are not null. hasExtra keeps a
        // missing code from being read as getInt's default of 0.
        if (intent.getExtras() != null && intent.hasExtra("INTENT_KEY_NOTI_REQ_CODE")) {
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
            Bundle extras = intent.getExtras();
            if (extras.getInt("INTENT_KEY_NOTI_REQ_CODE") == 1002) {
                Job.Builder builder = dispatcher.newJobBuilder();
                builder.setService(VerseOfTheDayNotificationService.class);
                builder.setTag("VerseOfTheDayNotificationService");
                // With a fixed tag and replace-current set, a repeated alarm replaces a pending
                // job of the same tag rather than queuing a second notification.
                builder.setReplaceCurrent(true);
                builder.setTrigger(Trigger.NOW);
                Job job = builder.build();
                dispatcher.schedule(job);
            } else if (PrefKeys.companion.isDailyReminderEnabled()) {
                if (extras.getInt("INTENT_KEY_NOTI_REQ_CODE") == 1001) {
                    Job.Builder prayerBuilder = dispatcher.newJobBuilder();
                    prayerBuilder.setService(BibleNotificationService.class);
                    prayerBuilder.setTag("BibleNotificationService");
                    prayerBuilder.setReplaceCurrent(true);
                    prayerBuilder.setTrigger(Trigger.NOW);
                    Job prayerJob = prayerBuilder.build();
                    dispatcher.schedule(prayerJob);
                }
            }
        }
    }
}
