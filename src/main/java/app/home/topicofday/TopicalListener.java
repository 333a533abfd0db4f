/*
 * Receives a chosen topic or a see-all tap from the topic card.
 */
package app.home.topicofday;

import com.belnorex.bible.verses.biblegateway.bibledata.models.TopicalBible;

public interface TopicalListener {
    public void onTopicSelected(TopicalBible topicalBible);
    public void onSeeAllClicked();
}
