/*
 * Callback that StoryAdapter calls with the story of a tapped row.
 */
package app.stories.listener;

import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStory;

public interface StoryClickListener {

     void onStoryClick(BiblicalStory story);

}
