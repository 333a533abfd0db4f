/*
 * Keeps a running count of seconds spent on each day, stored in database rows keyed by the numeric
 * day value from toDayKey. The synchronous helpers take a database that may be null and return
 * null or skip the write when it or its DAO is missing. The two launching methods get the database
 * on the main dispatcher, run the queries and writes on the IO dispatcher, then report to the
 * listener back on the main thread.
 */
package com.belnorex.bible.verses.biblegateway.lightcandle

import android.content.Context
import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase
import com.belnorex.bible.verses.biblegateway.bibledata.userData.UserDailyTimeSpent
import app.bible.data.DateFormats
import app.candle.ui.DailyTimeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

class UserDailyActivityRepository {
    companion object {

        fun getTimeSpentList(date: Date, database: BibleDataBase?): List<UserDailyTimeSpent>? {
            return database?.userDailyTimeSpentDao?.getSpentAfterDate(toDayKey(date))
        }

        fun getTimeSpentForDate(date: Date, database: BibleDataBase?): UserDailyTimeSpent? {
            return database?.userDailyTimeSpentDao?.getSpentOnDate(toDayKey(date))
        }

        fun upsertTimeSpent(spent: UserDailyTimeSpent, database: BibleDataBase?): Boolean {
            // A null id marks a row not stored yet, so it is inserted; a row with an id is updated
            // in place.
            if (spent.id_user_daily_time == null) {
                database?.userDailyTimeSpentDao?.insert(spent)
            } else {
                database?.userDailyTimeSpentDao?.update(spent)
            }
            // True is returned on both paths, even when database is null and nothing was written.
            return true
        }

        fun addTimeSpentForDate(
            timeSpent: Long,
            date: Date,
            listener: DailyTimeListener?,
            context: Context
        ): Job {
            return GlobalScope.launch(Dispatchers.Main) {
                val database = BibleDataBase.getInstance(context)
                // success takes the value of the upsertTimeSpent call that ends the block.
                val success = withContext(Dispatchers.IO) {
                    // Reads and then writes to add up seconds: with 120 stored and timeSpent 30,
                    // the row becomes 150; with no row for that day, a new row starts at 30.
                    var timeSpentOnDate = getTimeSpentForDate(date, database)
                    if (timeSpentOnDate == null) {
                        timeSpentOnDate = UserDailyTimeSpent(null,toDayKey(date),timeSpent)
                        upsertTimeSpent(timeSpentOnDate, database)
                    } else {
                        timeSpentOnDate.time_spent_in_sec = timeSpentOnDate.time_spent_in_sec + timeSpent
                        upsertTimeSpent(timeSpentOnDate, database)
                    }
                }
                if (success) {
                    listener?.onDateChanged(date)
                }
            }
        }

        fun getTimeSpentAfterDate(
            date: Date,
            listener: DailyTimeListener,
            context: Context
        ): Job {
            return GlobalScope.launch(Dispatchers.Main) {
                val database = BibleDataBase.getInstance(context)
                val timeSpent = withContext(Dispatchers.IO) {
                    getTimeSpentList(date, database)
                }

                // Only a null result resets the date; an empty list still goes to
                // onTimeSpentLoaded.
                when (val result = timeSpent) {
                    null -> listener.onDateReset(date)
                    else -> listener.onTimeSpentLoaded(result, date)
                }
            }
        }

        // Numeric day key parsed from the formatted date
        fun toDayKey(date: Date): Long {
            return DateFormats.HELPER.formatCompactDate(date).toLong()
        }
    }
}
