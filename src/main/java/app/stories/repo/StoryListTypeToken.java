/*
 * Captures the generic list type so Gson can deserialize a JSON array into a story list.
 */
package app.stories.repo;

import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStory;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StoryListTypeToken extends TypeToken<List<? extends BiblicalStory>> {
}
