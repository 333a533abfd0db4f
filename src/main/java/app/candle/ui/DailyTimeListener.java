/*
 * Callback contract for receiving per-day time-spent records and date events, with static default
 * handlers for the date events.
 */
package app.candle.ui;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.UserDailyTimeSpent;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.List;

public interface  DailyTimeListener {

    void onTimeSpentLoaded(List<UserDailyTimeSpent> timeSpent, Date date);

    void onDateChanged(Date date);

    void onDateReset(Date date);


  /**
   * Both defaults throw on a null date and otherwise do nothing; implementers delegate to them for
   * events they ignore.
   */
  final class DailyTimeListenerDefaults {

        public static void defaultDateChanged(DailyTimeListener listener, Date date) {
            Intrinsics.checkNotNullParameter(date, "date");
        }

        public static void defaultDateReset(DailyTimeListener listener, Date date) {
            Intrinsics.checkNotNullParameter(date, "date");
        }}

}
