/*
 * Creates the paged data source for one topic's results in one Bible version. Each create call
 * builds a fresh source from the current topicId and versionId and posts it to sourceLiveData, so
 * observers always receive the newest source.
 */
package app.topic.data;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.belnorex.bible.verses.biblegateway.topicalbible.model.TopicResultDetails;

public final class TopicPageSourceFactory extends DataSource.Factory<Integer, TopicResultDetails> {
    public final MutableLiveData<TopicResultPageSource> sourceLiveData;
    /**
     * Read only when create runs, so a change affects sources made afterwards and not one already
     * built.
     */
    public long topicId;
    public long versionId;

    public final MutableLiveData<TopicResultPageSource> getSourceLiveData() {
        return this.sourceLiveData;
    }

    @Override
    public DataSource<Integer, TopicResultDetails> create() {
        TopicResultPageSource source = new TopicResultPageSource(this.topicId, this.versionId);
        // postValue delivers later on the main thread, and if two sources are posted before
        // delivery, observers see only the last.
        this.sourceLiveData.postValue(source);
        return source;
    }

    /**
     * Called before the factory is handed to the paging builder; a source needs no setup beyond its
     * ids.
     */
    public final void prepare() {
    }

    public TopicPageSourceFactory(long topicId, long versionId) {
        this.topicId = topicId;
        this.versionId = versionId;
        this.sourceLiveData = new MutableLiveData<>();
    }
}
