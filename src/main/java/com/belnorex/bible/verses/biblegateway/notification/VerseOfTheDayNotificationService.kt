/*
 * Runs as a dispatcher job that posts a "Verse of the day" notification opening HomeActivity and
 * then reports itself finished. Each start makes sure the shared channel exists and builds the
 * intent with title, message and flag extras. It then builds the notification with the framework
 * Notification.Builder. On O and later it uses the channel-based constructor; below O it uses the
 * older constructor and sets priority and sound explicitly. The fixed id makes each run replace
 * the previous notification rather than stack.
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
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import com.belnorex.bible.verses.biblegateway.HomeActivity
import com.belnorex.bible.verses.biblegateway.R
import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService

class VerseOfTheDayNotificationService : JobService() {

    /**
     * Serves as both the notify id and the PendingIntent request code; because it differs from
     * BibleNotificationService's 1000, the two reminders do not replace each other on screen.
     */
    val notificationId: Int = 1005
    lateinit var notification: Notification

    override fun onStopJob(params: JobParameters): Boolean {



        // True asks the dispatcher to reschedule the job if it is stopped early.
        return true
    }

    override fun onStartJob(params: JobParameters): Boolean {
        createChannel()

        val context =  applicationContext
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("title", "Verse of the day")
        intent.putExtra("message", "Read what we have for you today")
        intent.putExtra("notification", true)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("VERSE_OF_THE_DAY_KEY", true)


        // The content tap and the Pray action share this PendingIntent, which stays usable after a tap.
        val pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val res = resources

        // Only the pre-O branch applies this sound; on O and later the channel's own sound is
        // used.
        val notificationSound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)



        // This branch is needed because the framework builder used here has a channel-id
        // constructor only from O onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The null passed to Action.Builder below selects the Icon overload, so the Pray
            // action has no icon.
            notification =  Notification.Builder(this,"com.belnorex.bible.verse.biblegateway.DAILY_REMINDER")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.notification_bible)
                .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setContentTitle("Verse of the day")
                .setStyle(Notification.BigTextStyle().bigText("Read what we have for you today"))
                .addAction(
                    Notification.Action.Builder(
                        null,
                        "Pray",
                        pendingIntent
                    ).build()
                )
                .setContentText("Read what we have for you today")
                .build()
        }else{
            // Below O there is no channel, so priority and sound must be set on the notification
            // itself.
            notification =  Notification.Builder(this)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.notification_bible)
                .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentTitle("Verse of the day")
                .setStyle(Notification.BigTextStyle().bigText("Read what we have for you today"))
                .setSound(notificationSound)
                .addAction(0,"Pray",pendingIntent)
                .setContentText("Read what we have for you today")
                .build()

        }

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(notificationId, notification)

        // False means the work finished synchronously and nothing is left running.
        return false
    }

    /**
     * Registers the same channel id as BibleNotificationService but with a different name and
     * description, so whichever service runs last sets the label shown in settings.
     */
    @SuppressLint("NewApi")
    fun createChannel() {

        // This is just for Android O (26) and upwards
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            val context = applicationContext
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val channel = NotificationChannel(
                "com.belnorex.bible.verse.biblegateway.DAILY_REMINDER", "Verse of the day",
                NotificationManager.IMPORTANCE_HIGH
            );

            channel.enableVibration(true);
            channel.setShowBadge(true);
            channel.enableLights(true);
            channel.lightColor = context.getColor(R.color.colorAccent);
            channel.setDescription("Verse of the day");
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC;

            notificationManager.createNotificationChannel(channel);
        }
    }

}
