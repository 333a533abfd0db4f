package app.home.cyvevex;

import com.belnorex.bible.verses.biblegateway.bibledata.models.CyveVex;

/**
 * Reports a story chosen on the home screen, either as a story object or by id alone.
 */
public interface StoryListener {

    void onStorySelected(CyveVex story);
    public void onIdSelected(long storyId);
}
