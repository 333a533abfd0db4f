/*
 * Runs as a dispatcher job that posts one high-priority prayer reminder and then reports itself
 * finished. Each start first makes sure the notification channel exists. It then builds an intent
 * to HomeActivity with title, message and flag extras, wraps it in a PendingIntent used for both
 * the tap and the Pray action, and posts it under a fixed id. Because the id is fixed, a later run
 * replaces the earlier reminder instead of adding a second one.
 */
package com.belnorex.bible.verses.biblegateway.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import com.belnorex.bible.verses.biblegateway.HomeActivity
import com.belnorex.bible.verses.biblegateway.R
import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService

class BibleNotificationService : JobService() {

    /**
     * Used both as the notify id and as the PendingIntent request code.
     */
    val notificationId: Int = 1000
    lateinit var notification: Notification

    /**
     * Returning true asks the dispatcher to reschedule the job if it is stopped before finishing.
     */
    override fun onStopJob(params: JobParameters): Boolean {



        return true
    }

    override fun onStartJob(params: JobParameters): Boolean {
        // Must come before notify, because on O and later a notification posted to a channel that
        // was never registered is not shown.
        createChannel()

        val context =  applicationContext
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("title", "It is time to pray")
        intent.putExtra("message", "Start your day by getting closer to God")
        intent.putExtra("notification", true)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("VERSE_OF_THE_DAY_KEY", true)


        // The content tap and the Pray action share this PendingIntent, which stays usable after a
        // tap. Extras are not used when matching PendingIntents, so the notification id as request
        // code keeps it apart from the HomeActivity intent in VerseOfTheDayNotificationService.
        val pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val res = resources

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Must match the channel id registered in createChannel; VerseOfTheDayNotificationService
        // registers this same id.
        val builder = NotificationCompat.Builder(this, "com.belnorex.bible.verse.biblegateway.DAILY_REMINDER")
        builder.setContentIntent(pendingIntent)
        builder.setSmallIcon(R.mipmap.notification_bible)
        builder.setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
        builder.setContentTitle("It is time to pray")
        builder.setContentText("Start your day by getting closer to God")
        builder.setStyle(NotificationCompat.BigTextStyle().bigText("Start your day by getting closer to God"))
        // Auto-cancel applies only to the content tap, so tapping the Pray action leaves the
        // notification in place.
        builder.setAutoCancel(true)
        builder.addAction(NotificationCompat.Action.Builder(0, "Pray", pendingIntent).build())

        // On O and later the channel's importance decides instead.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O)
            builder.priority = NotificationCompat.PRIORITY_MAX

        notification = builder.build()

        notificationManager.notify(notificationId, notification)

        // False tells the dispatcher that all work finished synchronously, so no later jobFinished
        // call is expected.
        return false
    }

    /**
     * Creating a channel whose id already exists only updates its name and description, so calling
     * this on every run does not duplicate it; the name shown in settings follows whichever of the
     * two services ran last.
     */
    @SuppressLint("NewApi")
    fun createChannel() {

        // This is just for Android O (26) and upwards
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            val context = applicationContext
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val channel = NotificationChannel(
                "com.belnorex.bible.verse.biblegateway.DAILY_REMINDER", "Daily Prayer",
                NotificationManager.IMPORTANCE_HIGH
            );

            channel.enableVibration(true);
            channel.setShowBadge(true);
            channel.enableLights(true);
            channel.lightColor = context.getColor(R.color.colorAccent);
            channel.setDescription("Daily prayer reminder");
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC;

            notificationManager.createNotificationChannel(channel);
        }
    }

}
