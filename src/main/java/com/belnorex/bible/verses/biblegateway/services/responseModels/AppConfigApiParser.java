package com.belnorex.bible.verses.biblegateway.services.responseModels;

import app.bible.data.PrefKeys;

import e.g.e.j_2;
import e.g.e.m;

import g.x.d.i_2;

// Copies the known fields of the app config response into PrefKeys.
public final class AppConfigApiParser {

    /**
     * Each key is optional. A missing key leaves its stored preference as it was, so a partial
     * response only overwrites the values it carries.
     */
    public final void parseConfigResponse(final m json) {
        i_2.e(json, "json");

        if (json.G("image_count_v2")) {
            PrefKeys.PrefsAccessor prefs = PrefKeys.companion;
            j_2 value = json.E("image_count");
            i_2.d(value, "json.get(\"image_count\")");
            prefs.setTotalImagesCount(value.a());
        }
        // Text values are stored exactly as received. Nothing here checks the email or date
        // format.
        if (json.G("feedback_email")) {
            PrefKeys.PrefsAccessor prefs = PrefKeys.companion;
            j_2 value = json.E("feedback_email");
            i_2.d(value, "json.get(\"feedback_email\")");
            String email = value.i();
            i_2.d(email, "json.get(\"feedback_email\").asString");
            prefs.setFeedbackEmail(email);
        }
        if (json.G("bible_stories_series_start_date")) {
            PrefKeys.PrefsAccessor prefs = PrefKeys.companion;
            j_2 value = json.E("bible_stories_series_start_date");
            i_2.d(value, "json.get(\"bible_stories_series_start_date\")");
            String startDate = value.i();
            i_2.d(startDate, "json.get(\"bible_stories_…ies_start_date\").asString");
            prefs.setStoriesStartDate(startDate);
        }
        if (json.G("language_count")) {
            PrefKeys.PrefsAccessor prefs = PrefKeys.companion;
            j_2 value = json.E("language_count");
            i_2.d(value, "json.get(\"language_count\")");
            prefs.setLanguageCount(value.a());
        }
        if (json.G("version_count")) {
            PrefKeys.PrefsAccessor prefs = PrefKeys.companion;
            j_2 value = json.E("version_count");
            i_2.d(value, "json.get(\"version_count\")");
            prefs.setVersionsCount(value.a());
        }
    }
}
