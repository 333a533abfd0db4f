/*
 * Schedules a one-shot wake-up alarm that broadcasts to AlarmReceiver at the next 11:00 local
 * time. scheduleDailyQuote builds that time and scheduleAlarm sets it, picking the most precise
 * AlarmManager call the running API level offers.
 */
package app.quotes

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.belnorex.bible.verses.biblegateway.quotesNotification.AlarmReceiver
import java.util.Calendar

internal class QuotesAlarmScheduler {

    fun scheduleAlarm(calendar: Calendar, context: Context) {
        val alarmManager: AlarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val alarmTime = calendar.timeInMillis
        val sendIntent = Intent(context, AlarmReceiver::class.java)

        val sdk = Build.VERSION.SDK_INT
        // FLAG_UPDATE_CURRENT reuses the intent for the shared requestCode, so a second call
        // replaces the pending alarm rather than adding one.
        val pendingIntent =
            PendingIntent.getBroadcast(context, requestCode, sendIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        // From M, setExactAndAllowWhileIdle also fires during Doze. From KitKat, set is inexact,
        // so setExact is used. Before KitKat, set is already exact.
        if (sdk >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                alarmTime,
                pendingIntent
            )
        } else if (sdk >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent)
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent)
        }
    }

    fun scheduleDailyQuote(context: Context) {
        val earlyCalendar = Calendar.getInstance()
        val currentTime = Calendar.getInstance()
        earlyCalendar[Calendar.HOUR_OF_DAY] = 11
        earlyCalendar[Calendar.MINUTE] = 0
        earlyCalendar[Calendar.SECOND] = 0
        // already past 11:00 today, so fire tomorrow
        if (currentTime.after(earlyCalendar)) {
            earlyCalendar.add(Calendar.DATE, 1)
        }
        scheduleAlarm(earlyCalendar, context)
    }

    companion object {
        var requestCode = 105
    }
}
