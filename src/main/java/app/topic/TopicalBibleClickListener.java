/*
 * Callback that a topic list row uses to report the topic that was tapped.
 */
package app.topic;

import com.belnorex.bible.verses.biblegateway.bibledata.models.TopicalBible;

public interface TopicalBibleClickListener {
    void onTopicalBibleClick(TopicalBible topicalBible);
}
