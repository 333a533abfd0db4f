package app.topic.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.belnorex.bible.verses.biblegateway.topicalbible.model.TopicResultDetails;

import app.topic.data.TopicPageSourceFactory;

/**
 * The paged results are built once for the ids given to the constructor. Changing firstId or
 * secondId later does not rebuild them.
 */
public final class TopicVerseViewModel extends ViewModel {
    public long firstId;
    public long secondId;
    public LiveData<PagedList<TopicResultDetails>> results;

    public TopicVerseViewModel(long firstId, long secondId) {
        this.firstId = firstId;
        this.secondId = secondId;
        TopicPageSourceFactory dataFactory = new TopicPageSourceFactory(firstId, secondId);
        // prepare() runs before the factory is handed to the paging builder.
        dataFactory.prepare();
        LiveData<PagedList<TopicResultDetails>> livePagedListBuilder =
                new LivePagedListBuilder<>(dataFactory,
                        new PagedList.Config.Builder().setEnablePlaceholders(true).setPageSize(5).build()).build();
        results = livePagedListBuilder;
    }

    public final LiveData<PagedList<TopicResultDetails>> getResults() {
        return results;
    }
}
