package com.belnorex.bible.verses.biblegateway.quotesNotification

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import com.belnorex.bible.verses.biblegateway.LandingTabActivity
import com.belnorex.bible.verses.biblegateway.R
import app.quotes.QuotesAlarmScheduler
import app.quotes.QuotesLoader

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // grab some actual quotes
        val loader = QuotesLoader()
        val quotes = loader.loadQuotes()

        // show a notification with the loaded quote.
        createChannel(context)
        showQuoteNotification(quotes,context)

        // get the AlarmManager, and set it.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // prepare the PendingIntent
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            QuotesAlarmScheduler.requestCode,
            Intent(context, AlarmReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // set the alarm one day from now
        val date = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY
        // Each receipt schedules the next one, which makes a daily chain. The same request code
        // and intent mean FLAG_UPDATE_CURRENT reuses one PendingIntent, so the new alarm replaces
        // any pending one.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, date, pendingIntent)
    }

    /**
     * This must use the same channelId as the builder in showQuoteNotification.
     */
    fun createChannel(context: Context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // the importance level of the notification
            val importance: Int = NotificationManager.IMPORTANCE_HIGH

            // create a channel var for the notification to belong to it.
            val channel = NotificationChannel(channelId, channelName, importance)

            // send blinks.
            channel.enableLights(true)
            channel.enableVibration(true)
            // The pattern alternates off and on durations in milliseconds, starting with a 100 ms
            // delay.
            channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)

            // register the notification channel with the NotificationManager.
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            notificationManager.createNotificationChannel(channel)
        }
    }

    fun showQuoteNotification(data : Map<String, String>?,context: Context){

        // check that the map contains the required keys.
        if (data != null && !data.isEmpty() && data.containsKey("title") && data.containsKey("body")) {

            // Create the PendingIntent. to open the app.
            val intent = Intent(context, LandingTabActivity::class.java)
            // An existing LandingTabActivity at the top receives the intent instead of a new
            // instance, and activities above it are finished.
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            val contentIntent = PendingIntent.getActivity(context, notificationId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT)


            // Resources for the notification icons.
            val res = context.resources

            // Prepare the notification visuals


            val builder = NotificationCompat.Builder(context, channelId)
            builder.setSmallIcon(R.mipmap.notification_bible)
            builder.setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
            builder.setContentTitle(data["title"])
            builder.setContentText(data["body"])
            builder.setContentIntent(contentIntent)
            builder.setAutoCancel(true)

            val notification = builder.build()

            // sending the notification using NotificationManager.

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // fire the notification with an id taken from the current time.

            notificationManager.notify(System.currentTimeMillis().toInt(), notification)
        }
    }

    /**
     * These are mutable. Changing channelId after the channel exists makes later notifications
     * target a different channel.
     */
    companion object {

        // request code for the notification's PendingIntent.
        var notificationId = 105

        // the name for the notification channel.
        var channelName = "Quotes_Notification"

        // the id of the notification channel.
        var channelId = "Quotes_Channel"
    }
}
