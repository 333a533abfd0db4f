/*
 * Decides, for the paging list diff, when two topic results match. Both the identity check and the
 * contents check compare the results' sub-content lists with Kotlin's null-safe equality, so two
 * rows match exactly when their verse texts are equal.
 */
package app.topic;

import androidx.recyclerview.widget.DiffUtil;

import com.belnorex.bible.verses.biblegateway.topicalbible.model.TopicResultDetails;

import kotlin.jvm.internal.Intrinsics;

public class TopicResultDiffCallback extends DiffUtil.ItemCallback<TopicResultDetails> {
    @Override
    public boolean areItemsTheSame(TopicResultDetails oldItem, TopicResultDetails newItem) {
        return Intrinsics.areEqual(oldItem.getSubContentList(), newItem.getSubContentList());
    }

    @Override
    public boolean areContentsTheSame(TopicResultDetails oldItem, TopicResultDetails newItem) {
        return Intrinsics.areEqual(oldItem.getSubContentList(), newItem.getSubContentList());
    }
}
