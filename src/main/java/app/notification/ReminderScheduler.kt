/*
 * Sets daily repeating wake-up alarms that broadcast to BibleNotificationAlarmReceiver, one at the
 * stored morning time and one at 14:30. Each method finds the next local occurrence of its time
 * and passes it to scheduleRepeating with its own request code, 1001 or 1002.
 */
package app.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.bible.data.PrefKeys
import com.belnorex.bible.verses.biblegateway.notification.BibleNotificationAlarmReceiver
import java.util.Calendar

internal class ReminderScheduler {

    /**
     * Non-positive times schedule nothing. The code serves as both request code and extra, and
     * FLAG_CANCEL_CURRENT drops any earlier intent with that code, so the new alarm replaces the
     * old one.
     */
    fun scheduleRepeating(triggerAtMillis: Long, context: Context, code: Int) {
        if (triggerAtMillis > 0L) {
            val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, BibleNotificationAlarmReceiver::class.java)
            intent.putExtra("INTENT_KEY_NOTI_REQ_CODE", code)

            val pendingIntent = PendingIntent.getBroadcast(
                context, code, intent, PendingIntent.FLAG_CANCEL_CURRENT
            )
            alarm.setRepeating(
                AlarmManager.RTC_WAKEUP, triggerAtMillis, AlarmManager.INTERVAL_DAY, pendingIntent
            )
        }
    }

    fun scheduleMorning(context: Context) {
        // DISABLE cancels the prayer alarm; ENABLE schedules it again at the saved time.
        if (!PrefKeys.companion.isDailyReminderEnabled) {
            val intent = Intent(context, BibleNotificationAlarmReceiver::class.java)
            // FLAG_NO_CREATE only looks up an existing intent and gives null if there is none;
            // extras aren't compared, so this bare intent matches the scheduled one.
            val pendingIntent = PendingIntent.getBroadcast(context, 1001, intent, PendingIntent.FLAG_NO_CREATE)
            if (pendingIntent != null) (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pendingIntent)
            pendingIntent?.cancel()
            return
        }
        var hour = 8
        var minute = 30
        // stored time is "hour:minute"; the 8:30 default stays if it can't be parsed
        try {
            val parts: List<String> = PrefKeys.companion.dailyReminderTime.split(":")
            // Each field is kept once it parses, so "7" gives 7:30, because only the minute lookup
            // fails.
            hour = parts[0].toInt()
            minute = parts[1].toInt()
        } catch (e: Exception) {
        }
        val calendar = Calendar.getInstance()
        val now = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = 0
        // At 9:00 with an 8:30 target, now is later, so the first alarm is tomorrow at 8:30.
        if (now.compareTo(calendar) > 0) {
            calendar.add(Calendar.DATE, 1)
        }
        scheduleRepeating(calendar.getTimeInMillis(), context, 1001)
    }

    fun scheduleAfternoon(context: Context) {
        val calendar = Calendar.getInstance()
        val now = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 14
        calendar[Calendar.MINUTE] = 30
        calendar[Calendar.SECOND] = 0
        if (now.compareTo(calendar) > 0) {
            calendar.add(Calendar.DATE, 1)
        }
        scheduleRepeating(calendar.getTimeInMillis(), context, 1002)
    }
}
