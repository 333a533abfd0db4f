/*
 * Stores user settings in one private SharedPreferences file. The outer class holds the key
 * strings and their static getters. PrefsAccessor, reached through the single companion instance,
 * pairs each key with a typed getter and setter and supplies a default when the key is unset.
 * Simple values are stored as primitives or strings, the last-read chapter as a "||"-joined
 * string, and the V2 selection, preferred language and preferred versions as Gson JSON. Every
 * method opens the same file name, so each getter sees what its matching setter wrote.
 */
package app.bible.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnorex.bible.verses.biblegateway.HolyBible;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleLanguage;

import chapter.data.PreferredVersionData;
import app.reading.tracker.ChapterIdentifier;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class PrefKeys {

    /**
     * Each key is assigned once in the static block at the end of the class, and the getters only
     * return it.
     */
    public static final String fontKey;
    public static final String fontSizeKey;
    public static final String feedbackEmailKey;
    public static final String lastReadingChapterKey;
    public static final String lastReadingChapterV2Key;
    public static final String dailyReminderTimeKey;
    public static final String dailyReminderEnabledKey;
    public static final String totalImagesCountKey;
    public static final String readDarkModeKey;
    public static final String lastDismissHomeAlertKey;
    public static final String storiesStartDateKey;
    public static final String autoAskedRateUsKey;
    public static final String preferredLanguageKey;
    public static final String migrationCompleteKey;
    public static final String homeLanguageDialogDismissKey;
    public static final String languageCountKey;
    public static final String versionsCountKey;
    public static final String preferredVersionsKey;

    public final static String getFontKey() {
        return fontKey;
    }

    public final static String getFontSizeKey() {
        return fontSizeKey;
    }

    public final static String getDailyReminderTimeKey() {
        return dailyReminderTimeKey;
    }

    public final static String getDailyReminderEnabledKey() {
        return dailyReminderEnabledKey;
    }

    public final static String getFeedbackEmailKey() {
        return feedbackEmailKey;
    }

    public final static String getHomeLanguageDialogDismissKey() {
        return homeLanguageDialogDismissKey;
    }

    public final static String getLanguageCountKey() {
        return languageCountKey;
    }

    public final static String getLastDismissHomeAlertKey() {
        return lastDismissHomeAlertKey;
    }

    public final static String getLastReadingChapterKey() {
        return lastReadingChapterKey;
    }

    public final static String getLastReadingChapterV2Key() {
        return lastReadingChapterV2Key;
    }

    public final static String getMigrationCompleteKey() {
        return migrationCompleteKey;
    }

    public final static String getPreferredLanguageKey() {
        return preferredLanguageKey;
    }

    public final static String getPreferredVersionsKey() {
        return preferredVersionsKey;
    }

    public final static String getReadDarkModeKey() {
        return readDarkModeKey;
    }

    public final static String getStoriesStartDateKey() {
        return storiesStartDateKey;
    }

    public final static String getTotalImagesCountKey() {
        return totalImagesCountKey;
    }

    public final static String getVersionsCountKey() {
        return versionsCountKey;
    }

    public final static String getAutoAskedRateUsKey() {
        return autoAskedRateUsKey;
    }

    /**
     * Each call reopens the shared preferences through HolyBible.getAppContext(). Setters that use
     * apply() write asynchronously; those that use commit() block until the write is done.
     */
    public static final class PrefsAccessor {

        /**
         * These instance getters forward to the static ones, so code that holds the companion
         * reaches the same key strings.
         */
        public final String getPreferredVersionsKey() {
            return PrefKeys.getPreferredVersionsKey();
        }

        public final String getReadDarkModeKey() {
            return PrefKeys.getReadDarkModeKey();
        }

        public final String getFontKey() {
            return PrefKeys.getFontKey();
        }

        public final String getFontSizeKey() {
            return PrefKeys.getFontSizeKey();
        }

        public final String getDailyReminderTimeKey() {
            return PrefKeys.getDailyReminderTimeKey();
        }

        public final String getDailyReminderEnabledKey() {
            return PrefKeys.getDailyReminderEnabledKey();
        }

        public final String getFeedbackEmailKey() {
            return PrefKeys.getFeedbackEmailKey();
        }

        public final String getHomeLanguageDialogDismissKey() {
            return PrefKeys.getHomeLanguageDialogDismissKey();
        }

        public final String getLanguageCountKey() {
            return PrefKeys.getLanguageCountKey();
        }

        public final String getLastDismissHomeAlertKey() {
            return PrefKeys.getLastDismissHomeAlertKey();
        }

        public final String getLastReadingChapterKey() {
            return PrefKeys.getLastReadingChapterKey();
        }

        public final String getLastReadingChapterV2Key() {
            return PrefKeys.getLastReadingChapterV2Key();
        }

        public final String getMigrationCompleteKey() {
            return PrefKeys.getMigrationCompleteKey();
        }

        public final String getPreferredLanguageKey() {
            return PrefKeys.getPreferredLanguageKey();
        }

        public final String getStoriesStartDateKey() {
            return PrefKeys.getStoriesStartDateKey();
        }

        public final String getTotalImagesCountKey() {
            return PrefKeys.getTotalImagesCountKey();
        }

        public final String getVersionsCountKey() {
            return PrefKeys.getVersionsCountKey();
        }

        public final String getAutoAskedRateUsKey() {
            return PrefKeys.getAutoAskedRateUsKey();
        }

        // Falls back to the default font when the saved id is not a known font resource.
        public final int getFontStyle() {
            // Two fallbacks meet here. getInt supplies R.font.dayrom when nothing was saved, and
            // isKnownFont replaces a saved id that is not among FontOptions' seven fonts, for
            // example one taken out of the resources.
            int savedFont = HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).getInt(getFontKey(), R.font.dayrom);
            return FontOptions.companion.isKnownFont(savedFont) ? savedFont : R.font.dayrom;
        }

        public final void setFontStyle(int fontResId) {
            SharedPreferences prefs = HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE);
            // No check is made on write: an unknown id is stored as given and only replaced when
            // getFontStyle reads it.
            prefs.edit().putInt(getFontKey(), fontResId).apply();
        }

        public final int getFontSize() {
            // Returns 3 when unset. The stored size is returned exactly as it was saved, with no
            // range check on either side.
            return HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).getInt(getFontSizeKey(), 3);
        }

        public final void setFontSize(int size) {
            SharedPreferences prefs = HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE);
            prefs.edit().putInt(getFontSizeKey(), size).apply();
        }

        public final boolean isDailyReminderEnabled() {
            // The default is true, so reminders count as enabled until
            // setDailyReminderEnabled(false) is saved.
            return HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).getBoolean(getDailyReminderEnabledKey(), true);
        }

        public final void setDailyReminderEnabled(boolean isEnabled) {
            SharedPreferences prefs = HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE);
            prefs.edit().putBoolean(getDailyReminderEnabledKey(), isEnabled).apply();
        }

        public final String getDailyReminderTime() {
            SharedPreferences prefs = HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE);
            Intrinsics.checkNotNull(prefs);
            String string = prefs.getString(getDailyReminderTimeKey(), "8:30");
            // Returns "8:30" when unset. The extra null check guarantees a non-null string to
            // callers.
            return string != null ? string : "8:30";
        }

        public final void setDailyReminderTime(String hhMm) {
            SharedPreferences prefs = HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE);
            // The text is stored as given, and getDailyReminderTime returns it without parsing, so
            // any format check belongs to the caller.
            prefs.edit().putString(getDailyReminderTimeKey(), hhMm).apply();
        }

        public final String getFeedbackEmail() {
            // Returns the built-in fallback address when unset. A saved address is returned
            // unchanged.
            return HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).getString(getFeedbackEmailKey(), "feedback@devotion-app.example");
        }

        public final void setFeedbackEmail(String email) {
            HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).edit().putString(getFeedbackEmailKey(), email).apply();
        }

        public final boolean isHomeLanguageDialogDismissed() {
            return HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).getBoolean(getHomeLanguageDialogDismissKey(), false);
        }

        public final void setHomeLanguageDialogDismissed(boolean dismissed) {
            HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).edit().putBoolean(getHomeLanguageDialogDismissKey(), dismissed).commit();
        }

        public final boolean isDarkMode() {
            return HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).getBoolean(getReadDarkModeKey(), false);
        }

        public final void setDarkMode(boolean isDarkMode) {
            HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).edit().putBoolean(getReadDarkModeKey(), isDarkMode).commit();
        }

        public final int getLanguageCount() {
            // Returns 110 when unset. setLanguageCount overwrites it with whatever count it
            // receives.
            return HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).getInt(getLanguageCountKey(), 110);
        }

        public final void setLanguageCount(int count) {
            HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).edit().putInt(getLanguageCountKey(), count).commit();
        }

        public final long getLastDismissHomeAlertTime() {
            // Returns 0L, the epoch, when unset.
            return HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).getLong(getLastDismissHomeAlertKey(), 0L);
        }

        public final void setLastDismissHomeAlertTime(long newTime) {
            HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).edit().putLong(getLastDismissHomeAlertKey(), newTime).commit();
        }

        // Stored as "bibleVersion||bookId||chapterNum", the order getLastReadingChapter reads back.
        public final void saveLastReadingChapter(ChapterIdentifier chapter) {
            SharedPreferences prefs = HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE);
            String key = getLastReadingChapterKey();
            // chapterNum must not contain "||", or it will be cut short when read back.
            String value = chapter.getBibleVersion() + "||" + chapter.getBookId() + "||" + chapter.getChapterNum();
            // apply() updates the in-memory copy at once, so an immediate getLastReadingChapter
            // already sees the new chapter before it reaches disk.
            prefs.edit().putString(key, value).apply();
        }

        public final ChapterIdentifier getLastReadingChapter() {
            ChapterIdentifier identifier;
            // Returns null when nothing was saved.
            String last = HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).getString(getLastReadingChapterKey(), null);
            if (last == null) return null;
            // Example: "5||12||3" splits into three parts and gives ChapterIdentifier(5, 12, "3").
            // Fewer than three parts gives null. A non-numeric first or second part makes
            // Long.parseLong throw NumberFormatException.
            List<String> split = StringsKt.split(last, new String[]{"||"}, false, 0);
            if (split.size() >= 3) {
                identifier = new ChapterIdentifier(Long.parseLong(split.get(0)), Long.parseLong(split.get(1)), split.get(2));
            } else {
                identifier = null;
            }
            return identifier;
        }

        public final void saveLastReadingChapterV2(SelectedVerseData selectedVerse) {
            SharedPreferences prefs = HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE);
            String key = getLastReadingChapterV2Key();
            // Gson serialises the object's fields by name, so a field added to SelectedVerseData
            // is saved and restored without any change here.
            String value = new Gson().toJson(selectedVerse);
            prefs.edit().putString(key, value).apply();
        }

        public final SelectedVerseData getLastReadingChapterV2() {
            String last = HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).getString(getLastReadingChapterV2Key(), null);
            if (last == null) return SelectedVerseData.Companion.createDefault();
            // Gson can return null, for example for the stored text "null". That case and an unset
            // key both fall back to SelectedVerseData.Companion.createDefault().
            SelectedVerseData selection = new Gson().fromJson(last, SelectedVerseData.class);
            if (selection == null) {
                selection = SelectedVerseData.Companion.createDefault();
            }
            return selection;
        }

        /**
         * Subclassing TypeToken records the full generic type, so Gson builds PreferredVersionData
         * elements instead of generic maps.
         */
        public static final class VersionListTypeToken extends TypeToken<ArrayList<PreferredVersionData>> {
        }

        public final boolean isMigrationComplete() {
            return HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).getBoolean(getMigrationCompleteKey(), false);
        }

        public final void setMigrationComplete(boolean isComplete) {
            HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).edit().putBoolean(getMigrationCompleteKey(), isComplete).commit();
        }

        public final BibleLanguage getPreferredLanguage() {
            BibleLanguage bibleLanguage;
            String languageData = HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).getString(getPreferredLanguageKey(), null);
            // Unset gives the English language from BibleLanguage's companion. A stored value is
            // parsed with Gson and returned without a null check.
            if (languageData == null) {
                bibleLanguage = BibleLanguage.Companion.getEnglishLanguage();
            } else {
                bibleLanguage = new Gson().fromJson(languageData, BibleLanguage.class);
            }
            return bibleLanguage;

        }

        public final void setPreferredLanguage(BibleLanguage language) {
            String json = new Gson().toJson(language);
            HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).edit().putString(getPreferredLanguageKey(), json).commit();
        }

        public final ArrayList<PreferredVersionData> getPreferredVersions() {
            String prefVersionsString = HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).getString(getPreferredVersionsKey(), null);
            // Unset gives a new empty list, so addVersion and removeVersion can always work on the
            // result.
            if (prefVersionsString == null) return new ArrayList<>();
            Type listType = new VersionListTypeToken().getType();
            // The list is rebuilt from JSON on every call, so changes to the returned list are not
            // saved unless they are written back through the preferences.
            return new Gson().fromJson(prefVersionsString, listType);
        }

        // Replaces any saved entry with the same version id.
        public final void addVersion(PreferredVersionData versionData) {
            // The whole list is read, changed and written back as one JSON string, replacing the
            // saved value on each call.
            ArrayList<PreferredVersionData> versions = getPreferredVersions();
            PreferredVersionData found = null;
            // The loop keeps the last matching entry, and only that one is removed. If the stored
            // list already held two entries with this id, the earlier one stays. Example: saved
            // [id 1, id 2] plus a new id 2 gives [id 1, new id 2], with the replacement moved to
            // the end.
            for (PreferredVersionData e : versions) {
                if (e.getVersionId() == versionData.getVersionId()) found = e;
            }
            if (found != null) versions.remove(found);
            versions.add(versionData);
            String versionsJson = new Gson().toJson(versions);
            HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).edit().putString(getPreferredVersionsKey(), versionsJson).commit();
        }

        public final void removeVersion(PreferredVersionData versionData) {
            ArrayList<PreferredVersionData> versions = getPreferredVersions();
            PreferredVersionData found = null;
            // Matches by version id in the same way as addVersion, so the last entry with that id
            // is the one removed.
            for (PreferredVersionData e : versions) {
                if (e.getVersionId() == versionData.getVersionId()) found = e;
            }
            if (found != null) versions.remove(found);
            // The list is written back even when no entry matched, so the stored JSON is rewritten
            // with the same content.
            String versionsJson = new Gson().toJson(versions);
            HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).edit().putString(getPreferredVersionsKey(), versionsJson).commit();
        }

        public final int getTotalImagesCount() {
            // Returns 10 when unset. setTotalImagesCount stores whatever count it is given.
            return HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).getInt(getTotalImagesCountKey(), 10);
        }

        public final void setTotalImagesCount(int count) {
            HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).edit().putInt(getTotalImagesCountKey(), count).commit();
        }

        public final String getStoriesStartDate() {
            SharedPreferences prefs = HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE);
            Intrinsics.checkNotNull(prefs);
            String string = prefs.getString(getStoriesStartDateKey(), "24-01-2020");
            // The fallback string covers both an unset key and a null result, so this never
            // returns null. Parsing its format is left to callers.
            return string != null ? string : "24-01-2020";
        }

        public final void setStoriesStartDate(String date) {
            HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).edit().putString(getStoriesStartDateKey(), date).commit();
        }

        public final int getVersionsCount() {
            // Returns 451 when unset.
            return HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).getInt(getVersionsCountKey(), 451);
        }

        public final void setVersionsCount(int count) {
            HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).edit().putInt(getVersionsCountKey(), count).commit();
        }

        public final boolean isAutoAskedRateUs() {
            return HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).getBoolean(getAutoAskedRateUsKey(), false);
        }

        public final void markAutoAskedRateUs() {
            // This method only ever writes true, and nothing in PrefsAccessor sets the flag back
            // to false.
            HolyBible.Companion.getAppContext().getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE).edit().putBoolean(getAutoAskedRateUsKey(), true).commit();
        }

    }


    /**
     * The single shared PrefsAccessor through which callers reach every typed getter and setter.
     */
    public static final PrefsAccessor companion;

    static {
        // Reads look up these exact strings, so changing one, including its spelling, leaves
        // values saved under the old key unreachable.
        fontKey = "bible_saved_font_key";
        fontSizeKey = "bible_saved_font_size_key";
        feedbackEmailKey = "feedback_email_key";
        lastReadingChapterKey = "last_reading_bible_chapter";
        lastReadingChapterV2Key = "last_reading_bible_chapter_v2";
        dailyReminderTimeKey = "daily_reminder_time";
        dailyReminderEnabledKey = "daily_reminder_enabled_key";
        totalImagesCountKey = "total_images_count_on_server_key";
        readDarkModeKey = "read_dark_mode_pref";
        lastDismissHomeAlertKey = "last_dismiss_home_alert_time";
        storiesStartDateKey = "stories_start_date";
        autoAskedRateUsKey = "is_auto_asked_mark_as_read_rate_us";
        preferredLanguageKey = "prefered_language";
        migrationCompleteKey = "migration_complete_key";
        homeLanguageDialogDismissKey = "home_laguage_dialog_dismiss_key";
        languageCountKey = "language_count_key";
        versionsCountKey = "versions_count_key";
        preferredVersionsKey = "prefered_versions_key";
        companion = new PrefsAccessor();
    }

}
