package app.home.stories;

import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStory;

/**
 * Reports a story chosen on the home screen, either as a story object or by id alone.
 */
public interface StoryListener {

    void onStorySelected(BiblicalStory story);
    public void onIdSelected(long storyId);
}
