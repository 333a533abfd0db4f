/*
 * Reads five optional keys from a parsed config JSON object and writes each one it finds through
 * the PrefKeys companion accessor, in a fixed order. A key that is absent leaves its stored
 * preference untouched, so a partial response updates only what it carries. Values are read with
 * Gson's getAsInt or getAsString, which throw on a value of the wrong kind, and any write done
 * before such a key stays in place.
 */
package com.belnorex.bible.verses.biblegateway.services.responseModels;

import app.bible.data.PrefKeys;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

// Copies the known fields of the app config response into PrefKeys.
public final class AppConfigApiParser {

    /**
     * The json argument must be non-null; the Kotlin check throws at once otherwise.
     */
    public final void parseConfigResponse(final JsonObject json) {
        Intrinsics.checkNotNullParameter(json, "json");

        if (json.has("image_count_v2")) {
            PrefKeys.PrefsAccessor prefs = PrefKeys.companion;
            JsonElement value = json.get("image_count_v2");
            Intrinsics.checkNotNullExpressionValue(value, "json.get(\"image_count_v2\")");
            // A JSON value of 12 or "12" gives 12 here, since getAsInt also parses string
            // primitives.
            prefs.setTotalImagesCount(value.getAsInt());
        }
        if (json.has("feedback_email")) {
            PrefKeys.PrefsAccessor prefs = PrefKeys.companion;
            JsonElement value = json.get("feedback_email");
            Intrinsics.checkNotNullExpressionValue(value, "json.get(\"feedback_email\")");
            String email = value.getAsString();
            Intrinsics.checkNotNullExpressionValue(email, "json.get(\"feedback_email\").asString");
            prefs.setFeedbackEmail(email);
        }
        if (json.has("bible_stories_series_start_date")) {
            PrefKeys.PrefsAccessor prefs = PrefKeys.companion;
            JsonElement value = json.get("bible_stories_series_start_date");
            Intrinsics.checkNotNullExpressionValue(value, "json.get(\"bible_stories_series_start_date\")");
            String startDate = value.getAsString();
            Intrinsics.checkNotNullExpressionValue(startDate, "json.get(\"bible_stories_…ies_start_date\").asString");
            prefs.setStoriesStartDate(startDate);
        }
        if (json.has("language_count")) {
            PrefKeys.PrefsAccessor prefs = PrefKeys.companion;
            JsonElement value = json.get("language_count");
            Intrinsics.checkNotNullExpressionValue(value, "json.get(\"language_count\")");
            prefs.setLanguageCount(value.getAsInt());
        }
        if (json.has("version_count")) {
            PrefKeys.PrefsAccessor prefs = PrefKeys.companion;
            JsonElement value = json.get("version_count");
            Intrinsics.checkNotNullExpressionValue(value, "json.get(\"version_count\")");
            prefs.setVersionsCount(value.getAsInt());
        }
    }
}
