package app.stories.repo;

import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStory;
import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStorySeries;

import java.util.ArrayList;

/**
 * reportDayError takes the day index of a missing story, the other methods take long ids.
 * openStoryAt adds a position and the series id.
 */
public interface StoryPresenter {
    void reportDayError(int dayIndex);

    void loadStories(ArrayList<BiblicalStory> stories, long seriesId);

    void onReadStatusSaved(long storyId);

    void showSeriesList(ArrayList<BiblicalStorySeries> seriesList);

    void onStoryNotFound(long storyId);

    void onStoriesMissing(long seriesId);

    void openStory(BiblicalStory story);

    void openStoryAt(BiblicalStory story, int position, long seriesId);

    void refreshSeries();

    void onSeriesSaved();
}
