/*
 * Every callback in this interface is a default method that forwards to the matching static helper
 * in the nested class. An implementer therefore compiles without overriding anything, and each
 * callback it leaves alone does nothing. The presenter calls these methods as results arrive,
 * including from network callbacks, and expects no return value from any of them.
 */
package app.stories.repo;

import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStory;
import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStorySeries;

import java.util.ArrayList;

/**
 * Callbacks the story presenter drives. CallbackDefaults offers a no-op for each one.
 */
public interface StoryView {
    default void showStoryOfTheDay(BiblicalStory story) {
        CallbackDefaults.showStoryOfTheDayDefault(this, story);
    }

    /**
     * The presenter sends this for a failed series request, a response with no body, and a day
     * index outside 0 to 38.
     */
    default void showError() {
        CallbackDefaults.showErrorDefault(this);
    }

    /**
     * Sent when a series has no stories, just before the series is fetched again.
     */
    default void onRefreshStarted() {
        CallbackDefaults.onRefreshStartedDefault(this);
    }

    default void showStory(BiblicalStory story) {
        CallbackDefaults.showStoryDefault(this, story);
    }

    /**
     * The presenter calls this right after queueing the series request, so it arrives before that
     * data does.
     */
    default void onDataLoaded() {
        CallbackDefaults.onDataLoadedDefault(this);
    }

    default void onReadStatusSaved(long storyId) {
        CallbackDefaults.onReadStatusSavedDefault(this, storyId);
    }

    /**
     * Followed by a fresh series fetch, so a later save or error callback may come after it.
     */
    default void showStoryNotFound(long storyId) {
        CallbackDefaults.showStoryNotFoundDefault(this, storyId);
    }

    default void onSeriesSaved() {
        CallbackDefaults.onSeriesSavedDefault(this);
    }

    /**
     * Gets the list exactly as the presenter received it, with no filtering or copying.
     */
    default void showStories(ArrayList<BiblicalStory> stories) {
        CallbackDefaults.showStoriesDefault(this, stories);
    }

    default void showSeries(ArrayList<BiblicalStorySeries> seriesList) {
        CallbackDefaults.showSeriesDefault(this, seriesList);
    }

    // Default (no-op) implementations of the callbacks
    public final class CallbackDefaults {
        /**
         * Each static helper takes the view and does nothing. An implementer can delegate
         * to it for callbacks it ignores.
         */
        public static void showErrorDefault(StoryView view) {
        }

        public static void showStoryOfTheDayDefault(StoryView view, BiblicalStory story) {
        }

        public static void showStoryDefault(StoryView view, BiblicalStory story) {
        }

        public static void onDataLoadedDefault(StoryView view) {
        }

        public static void onReadStatusSavedDefault(StoryView view, long storyId) {
        }

        public static void onSeriesSavedDefault(StoryView view) {
        }

        public static void onRefreshStartedDefault(StoryView view) {
        }

        public static void showStoriesDefault(StoryView view, ArrayList<BiblicalStory> stories) {
        }

        public static void showSeriesDefault(StoryView view, ArrayList<BiblicalStorySeries> seriesList) {
        }

        public static void showStoryNotFoundDefault(StoryView view, long storyId) {
        }
    }
}
