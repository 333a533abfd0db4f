/*
 * Holds date pattern constants and one shared DateHelper, whose methods format, parse and compare
 * Dates with those patterns. Most methods build a new SimpleDateFormat per call with Locale.US.
 * Both parse methods return the current moment instead of throwing. Calendar work uses the default
 * time zone.
 */
package app.bible.data

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

class DateFormats {

    companion object {
        const val LONG_DATE_PATTERN = "dd MMM yyyy"

        const val SHORT_DAY_MONTH_PATTERN = "dd MMM"

        const val COMPACT_DATE_PATTERN = "yyyyMMdd"

        const val MONTH_DAY_PATTERN = "MMdd"

        const val UNDERSCORE_DATE_PATTERN = "dd_MM_yyyy"

        const val DASH_DATE_PATTERN = "dd-MM-yyyy"

        @JvmField
        val HELPER = DateHelper()


    }

    class DateHelper {

        fun isToday(date: Date): Boolean {
            val dateToCalendar = Calendar.getInstance()
            dateToCalendar.time = date
            return DateUtils.isToday(dateToCalendar.timeInMillis)
        }

        /**
         * Reads the day and month from Date.toString(), but the year comes from the current
         * calendar, not from the date. "Tue Mar 05 10:00:00 UTC 2019" read in 2024 gives
         * "05-03-2024".
         */
        fun toNumericDate(date: Date): String {
            val calendar = Calendar.getInstance()

            // Date.toString() gives "EEE MMM dd HH:mm:ss zzz yyyy"
            val parts = date.toString().split(" ")
            val day = parts[2]
            val month = parts[1]
            val year = calendar[Calendar.YEAR].toString()
            val monthNumber = when (month) {
                "Jan" -> "01"
                "Feb" -> "02"
                "Mar" -> "03"
                "Apr" -> "04"
                "May" -> "05"
                "Jun" -> "06"
                "Jul" -> "07"
                "Aug" -> "08"
                "Sep" -> "09"
                "Oct" -> "10"
                "Nov" -> "11"
                "Dec" -> "12"
                else  -> "0"
            }
            return "$day-$monthNumber-$year"
        }

        fun formatRelativeDate(date: Date): String {
            return if (this.isToday(date)) {
                "Today"
            } else {
                SimpleDateFormat(SHORT_DAY_MONTH_PATTERN, Locale.US).format(date)
            }
        }

        fun formatCompactDate(date: Date): String {
            return SimpleDateFormat(COMPACT_DATE_PATTERN, Locale.US).format(date)
        }

        fun formatMonthDay(date: Date): String {
            return SimpleDateFormat(MONTH_DAY_PATTERN, Locale.US).format(date)
        }

        fun formatUnderscoreDate(date: Date): String {
            return SimpleDateFormat(UNDERSCORE_DATE_PATTERN, Locale.US).format(date)
        }

        fun parseDashDate(dateString: String): Date {
            return try {
                // A parse failure is caught and returns the current time, so callers cannot tell
                // bad input from today.
                SimpleDateFormat(DASH_DATE_PATTERN, Locale.US).parse(dateString)
            } catch (e: Exception) {
                Calendar.getInstance().time
            }

        }

        /**
         * Both dates are moved to midnight, converted to whole seconds and subtracted. Integer
         * division by 86400 then counts whole days. The order of the arguments does not matter
         * because of abs: Mar 1 and Mar 4 give 259200 / 86400 = 3.
         */
        fun daysBetween(date1: Date, date2: Date): Int {
            val cal1 = Calendar.getInstance()
            cal1.time = date1
            this.clearTime(cal1)
            val cal2 = Calendar.getInstance()
            cal2.time = date2
            this.clearTime(cal2)
            val diff = (cal2.timeInMillis / 1000L).toInt() - (cal1.timeInMillis / 1000L).toInt()
            return abs(diff / 86400)
        }

        fun getDayOfYear(date: Date): Int {
            val cal = Calendar.getInstance()
            cal.time = date
            return cal[Calendar.DAY_OF_YEAR]
        }

        fun formatLongDate(date: Date): String {
            return SimpleDateFormat(LONG_DATE_PATTERN, Locale.US).format(date)
        }

        /**
         * Takes the absolute gap in milliseconds. Gaps of 1 to 59 minutes show minutes. Under a
         * minute shows "just now", under 24 hours shows hours and anything longer shows days. For
         * example, 30 min gives "30 min", 90 min gives "1 hrs" and 50 h gives "2 days".
         */
        fun formatTimeAgo(time1: Long, time2: Long): String {
            val difference = abs(time1 - time2)
            val minutes = (difference / 60000).toInt()
            val hours = (difference / 3600000).toInt()
            val days = (difference / 86400000).toInt()
            return if (1 > minutes || 59 < minutes) {
                if (minutes == 0) {
                    "just now"
                } else if (hours < 24) {
                    "$hours hrs"
                } else {
                    "$days days"
                }
            } else {
                "$minutes min"
            }
        }

        fun getTodayDashDate(): String {
            // There is no Locale argument, so the default locale applies, unlike the other
            // formatters.
            val dateFormatter = SimpleDateFormat(DASH_DATE_PATTERN)
            val cal = Calendar.getInstance()
            return dateFormatter.format(cal.time)
        }

        fun getCurrentDateTime(): String {
            // hh with a gives a 12-hour clock with an AM/PM marker.
            val dateFormatter = SimpleDateFormat("dd MMM hh:mm a", Locale.US)
            val cal = Calendar.getInstance()
            println("ddd--?" + cal.time)
            return dateFormatter.format(cal.time)
        }

        fun parseCompactDate(dateKey: String): Date {
            return try {
                SimpleDateFormat(COMPACT_DATE_PATTERN, Locale.US).parse(dateKey)
            } catch (e: Exception) {
                Calendar.getInstance().time
            }

        }

        /**
         * Only hour, minute and second are zeroed. Milliseconds stay, and daysBetween drops them
         * when it divides by 1000.
         */
        fun clearTime(calendar: Calendar) {
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
        }
    }

}
