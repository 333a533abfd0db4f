package app.topic.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.belnorex.bible.verses.biblegateway.topicalbible.model.TopicResultDetails;

import app.topic.data.TopicPageSourceFactory;

/**
 * The paged results are built once for the ids given to the constructor. Changing topicId or
 * versionId later does not rebuild them.
 */
public final class TopicVerseViewModel extends ViewModel {
    public long topicId;
    public long versionId;
    public LiveData<PagedList<TopicResultDetails>> results;

    public TopicVerseViewModel(long topicId, long versionId) {
        this.topicId = topicId;
        this.versionId = versionId;
        TopicPageSourceFactory dataFactory = new TopicPageSourceFactory(topicId, versionId);
        // prepare() runs before the factory is handed to the paging builder.
        dataFactory.prepare();
        results =
                new LivePagedListBuilder<>(dataFactory,
                        new PagedList.Config.Builder().setEnablePlaceholders(true).setPageSize(5).build()).build();
    }

    public final LiveData<PagedList<TopicResultDetails>> getResults() {
        return results;
    }
}
