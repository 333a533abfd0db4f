package app.bible.storage;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.UserDailyTimeSpent;

import java.util.List;

public interface UserDailyTimeSpentDao {
    void insert(UserDailyTimeSpent userDailyTimeSpent);

    void update(UserDailyTimeSpent  userDailyTimeSpent);

    /**
     * Only rows dated strictly after the given value; that value itself is excluded.
     */
    List<UserDailyTimeSpent> getSpentAfterDate(long since);

    /**
     * The date must match exactly. Returns null when no row matches.
     */
    UserDailyTimeSpent getSpentOnDate(long date);

}
