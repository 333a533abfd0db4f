package app.home.stories;

import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStory;

/**
 * Reports a story or a series chosen on the home screen.
 */
public interface StoryListener {

    void onStorySelected(BiblicalStory story);
    public void onSeriesSelected(long seriesId);
}
