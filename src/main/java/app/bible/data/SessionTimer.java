/*
 * Measures the time between markStart and reportElapsed and records it in whole seconds as
 * activity for the current date through UserDailyActivityRepository. startTime stays null until
 * markStart runs, so calling reportElapsed before any start records nothing.
 */
package app.bible.data;

import android.content.Context;

import com.belnorex.bible.verses.biblegateway.lightcandle.UserDailyActivityRepository;

import java.util.Calendar;
import java.util.Date;

public final class SessionTimer {
    public Long startTime;
    public final Context context;

    public SessionTimer(Context mContext) {
        context = mContext;
    }

    public final void markStart() {
        Calendar nowCalendar = Calendar.getInstance();
        startTime = nowCalendar.getTimeInMillis();
    }

    // Records the whole seconds since markStart() as time spent today.
    public final void reportElapsed() {
        // startTime is not cleared here, so a second call without a new markStart measures again
        // from the same start.
        if (startTime == null) return;
        Calendar nowCalendar = Calendar.getInstance();
        long endTime = nowCalendar.getTimeInMillis();
        // Integer division drops the remainder, so 2999 ms gives 2 seconds. Anything under 1000 ms
        // gives 0, which is not recorded. A clock moved backwards gives a non-positive value and
        // is skipped as well.
        long elapsedSec = (endTime - startTime) / 1000;
        if (elapsedSec > 0) {
            Calendar todayCalendar = Calendar.getInstance();
            Date todayDate = todayCalendar.getTime();
            UserDailyActivityRepository.Companion.addTimeSpentForDate(elapsedSec, todayDate, null, context);
        }
    }
}
