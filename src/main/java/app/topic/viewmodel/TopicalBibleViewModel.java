/*
 * Exposes a paged list of topical Bible entries that follows a search string. initTopicalBibles
 * must run before getTopicalBibles is observed, because topicalBibles stays null until then. It
 * routes searchQuery through switchMap, so each new query value gets a fresh paged list that
 * SearchResultMapper builds from the DAO with pages of 20.
 */
package app.topic.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.belnorex.bible.verses.biblegateway.bibledata.models.TopicalBible;

import app.bible.storage.TopicalBibleDao;

public final class TopicalBibleViewModel extends ViewModel {
    /**
     * Callers set queries here; each value set reaches SearchResultMapper.apply.
     */
    public MutableLiveData<String> searchQuery = new MutableLiveData<>();
    public LiveData<PagedList<TopicalBible>> topicalBibles;

    public final MutableLiveData<String> getSearchQuery() {
        return searchQuery;
    }

    public final LiveData<PagedList<TopicalBible>> getTopicalBibles() {
        return topicalBibles;
    }

    public final void initTopicalBibles(TopicalBibleDao topicalBibleDao) {
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(20).build();
        // switchMap drops the previous inner LiveData when the query changes, so observers only
        // get pages for the latest query.
        topicalBibles = Transformations.switchMap(
                searchQuery,
                new SearchResultMapper(topicalBibleDao, config)
        );
    }

    // Pages all topics for an empty or wildcard query, otherwise only the matching ones
    public static final class SearchResultMapper
            implements Function<String, LiveData<PagedList<TopicalBible>>> {

        public final TopicalBibleDao topicalBibleDao;
        public final PagedList.Config config;

        public SearchResultMapper(TopicalBibleDao topicalBibleDao, PagedList.Config config) {
            this.topicalBibleDao = topicalBibleDao;
            this.config = config;
        }

        @Override
        public final LiveData<PagedList<TopicalBible>> apply(String input) {
            // Any other text, for example "love", goes to searchByTopic exactly as given, with no
            // trimming and no wildcards added here.
            if (input == null || input.equals("") || input.equals("%%")) {
                return new LivePagedListBuilder<>(
                        topicalBibleDao.getAllOrderedByTopic(),
                        config
                ).build();
            }
            return new LivePagedListBuilder<>(
                    topicalBibleDao.searchByTopic(input),
                    config
            ).build();
        }
    }
}
