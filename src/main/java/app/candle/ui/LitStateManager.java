/*
 * Tracks a pool of candle lights. Days with at least 15 seconds of activity each add one light,
 * and lighting the candle spends one light and stamps the time. Counts and times live in
 * LightsStorage. refreshWidget asks the activity repository for records after the last credited
 * date and passes this object as the DailyTimeListener, so results come back through
 * onTimeSpentLoaded into recordTimeSpent. getLitState turns the stored lit time into a state based
 * on how many days have passed.
 */
package app.candle.ui;

import android.content.Context;

import com.belnorex.bible.verses.biblegateway.HolyBible;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.UserDailyTimeSpent;
import com.belnorex.bible.verses.biblegateway.lightcandle.UserDailyActivityRepository;

import app.bible.data.DateFormats;
import app.bible.data.DayCounter;
import app.bible.data.LightsStorage;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class LitStateManager implements DailyTimeListener {
    public Context context;

    public   LitCountListener listener;

    public LitStateManager(Context context, LitCountListener listener) {
        this.context = context;
        this.listener = listener;

    }

    /**
     * Returns the count read before refreshWidget runs, so lights credited by that refresh reach
     * callers only through the listener.
     */
    public final int getLitCount() {
        int lightsLeft = LightsStorage.Companion.getLightsLeft();
        refreshWidget();
        return lightsLeft;
    }

    public final LitState getLitState() {
        long lastCandleLitTime = LightsStorage.Companion.getLastCandleLitTime();
        // A stored time of 0 is treated as never lit.
        if (lastCandleLitTime == 0) {
            return LitState.NOT_LIT;
        }
        DayCounter.DayCounterCompanion companion = DayCounter.companion;
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "Calendar.getInstance()");
        int days = companion.daysBetween(lastCandleLitTime, instance.getTimeInMillis());
        // A day distance of 0 gives FULL_LIT and 1 gives HALF_LIT; any other value, such as 3 for
        // a candle lit three days ago, gives NOT_LIT.
        if (days == 1) {
            return LitState.HALF_LIT;
        }
        return days == 0 ? LitState.FULL_LIT : LitState.NOT_LIT;
    }

    public final void recordTimeSpent(List<UserDailyTimeSpent> list) {
        if (list.size() == 0) {
            return;
        }
        int earned = 0;
        UserDailyTimeSpent lastQualifying = null;
        for (UserDailyTimeSpent entry : list) {
            // Each entry of 15 seconds or more earns one light. For entries of 20 s, 10 s and 30
            // s, earned is 2 and the 30 s entry is kept.
            if (entry.getTime_spent_in_sec() >= 15) {
                earned = earned + 1;
                lastQualifying = entry;
            }
        }
        if (lastQualifying != null) {
            // The last qualifying entry in list order sets the credited-through date, parsed from
            // the string form of its yyyymmdd value, so later refreshes request only records after
            // it.
            LightsStorage.Companion.setEarnedTillTime(DateFormats.HELPER.parseCompactDate(String.valueOf(lastQualifying.getDate_yyyymmdd())));
        }
        int lightsLeft = LightsStorage.Companion.getLightsLeft();
        // With 3 lights stored and earned at 2, the value 5 is saved and passed to the listener; a
        // null listener is skipped.
        if (earned > 0) {
            int newLightsLeft = lightsLeft + earned;
            LightsStorage.Companion.setLightsLeft(newLightsLeft);
            LitCountListener litCountListener = this.listener;
            if (litCountListener != null) {
                litCountListener.onLitCountChanged(newLightsLeft);
            }
        }
    }

    public final void refreshWidget() {
        UserDailyActivityRepository.Companion companion = UserDailyActivityRepository.Companion;
        Date earnedTillTime = LightsStorage.Companion.getEarnedTillTime();
        Context context = this.context;
        // Throws if context is null.
        Intrinsics.checkNotNull(context);
        companion.getTimeSpentAfterDate(earnedTillTime, this, context);
    }

    public final boolean markLitToday() {
        // getLitCount also triggers a refresh. A light is spent only if at least one remains, and
        // the lit time is then set to now.
        if (getLitCount() > 0) {
            LightsStorage.Companion.decrementLights();
            LightsStorage.Companion companion = LightsStorage.Companion;
            Calendar instance = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "Calendar.getInstance()");
            companion.setLastCandleLitTime(instance.getTimeInMillis());
            return true;
        }
        return false;
    }

    @Override
    public void onDateChanged(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        DailyTimeListener.DailyTimeListenerDefaults.defaultDateChanged(this, date);
    }

    @Override
    public void onTimeSpentLoaded(List<UserDailyTimeSpent> list, Date date) {
        Intrinsics.checkNotNullParameter(list, "timeSpent");
        Intrinsics.checkNotNullParameter(date, "date");
        recordTimeSpent(list);
    }

    @Override
    public void onDateReset(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        DailyTimeListener.DailyTimeListenerDefaults.defaultDateReset(this, date);
    }

    /** Uses the application context and no listener. */
    public LitStateManager() {
        this(HolyBible.getAppContext(), null);
    }
}
