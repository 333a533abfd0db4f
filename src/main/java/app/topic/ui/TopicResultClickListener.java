/*
 * Callback that the result adapter uses to report a tapped topic result.
 */
package app.topic.ui;

import com.belnorex.bible.verses.biblegateway.topicalbible.model.TopicResultDetails;

public interface TopicResultClickListener {
    void onTopicResultClick(TopicResultDetails topicResultDetails);
}
