/*
 * Contract for storing topic rows and reading them back. It offers a suspending bulk insert, two
 * paged sources ordered by topic (one of them filtered by a pattern), and an observable random
 * sample of flagged rows.
 */
package app.bible.storage;

import androidx.lifecycle.LiveData;

import com.belnorex.bible.verses.biblegateway.bibledata.models.TopicalBible;

import androidx.paging.DataSource;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface TopicalBibleDao {

    Object insertTopics(List<TopicalBible> topicalBibles, Continuation<? super Unit> $completion);

    DataSource.Factory<Integer, TopicalBible> getAllOrderedByTopic();

    DataSource.Factory<Integer, TopicalBible> searchByTopic(String searchedtopic);

    LiveData<List<TopicalBible>> getRandomFlaggedBibles();
}
