package app.bible.data;

import android.content.SharedPreferences;

import com.belnorex.bible.verses.biblegateway.HolyBible;

import java.util.Date;

/**
 * Stores the light counters in the app's private shared preferences (mode 0 is MODE_PRIVATE).
 */
public final class LightsStorage {


    public static final String LIGHTS_LEFT_KEY = "number_of_lights_left";
    public static final String LAST_LIT_TIME_KEY = "last_candle_lit_time";
    public static final String EARNED_TILL_TIME_KEY = "earned_lights_till_time";
    public static final Companion Companion = new Companion();


    public static final class Companion {
        public Companion() {
        }

        public final long getLastCandleLitTime() {
            return HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", 0).getLong(LightsStorage.LAST_LIT_TIME_KEY, 0L);
        }

        public final int getLightsLeft() {
            // Returns 2 until a value has been stored.
            return HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", 0).getInt(LightsStorage.LIGHTS_LEFT_KEY, 2);
        }

        public final Date getEarnedTillTime() {
            SharedPreferences prefs = HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", 0);
            String key = LightsStorage.EARNED_TILL_TIME_KEY;
            // Used when nothing is stored. It has to be in the compact form that parseCompactDate
            // accepts.
            String defaultDate = "01052019";

            String earliestDateStr = prefs.getString(key, defaultDate);
            DateFormats.DateHelper helper = DateFormats.HELPER;
            Date dt = helper.parseCompactDate(earliestDateStr);

            return dt;
        }

        public final void decrementLights() {
            int left = LightsStorage.Companion.getLightsLeft();
            --left;
            // Clamped so that repeated decrements stop at 0. The read and the write are separate,
            // so concurrent callers can lose an update.
            if (left < 0) {
                left = 0;
            }

            LightsStorage.Companion.setLightsLeft(left);
        }

        public final void setLastCandleLitTime(long unixTime) {
            // commit() writes synchronously on the calling thread. Its success flag is ignored.
            HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", 0).edit().putLong(LightsStorage.LAST_LIT_TIME_KEY, unixTime).commit();
        }

        public final void setLightsLeft(int lights) {
            HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", 0).edit().putInt(LightsStorage.LIGHTS_LEFT_KEY, lights).commit();
        }

        public final void setEarnedTillTime(Date time) {
            HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", 0).edit().putString(LightsStorage.EARNED_TILL_TIME_KEY, DateFormats.HELPER.formatCompactDate(time)).commit();
        }
    }
}
