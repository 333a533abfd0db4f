package app.bible.storage;

import androidx.lifecycle.LiveData;

import com.belnorex.bible.verses.biblegateway.bibledata.models.TopicalBible;

import d.s.d.a;
import g.r;

import java.util.List;

public interface TopicalBibleDao {

    /**
     * Inserts the whole list at once. A row whose key already exists is replaced.
     */
    Object insertTopics(List<TopicalBible> topicalBibles, g.u.d<? super r> $completion);

    a<Integer, TopicalBible> getAllOrderedByTopic();

    a<Integer, TopicalBible> searchByTopic(String searchedtopic);

    /**
     * At most 20 rows flagged 'true', in random order, observed through LiveData.
     */
    LiveData<List<TopicalBible>> getRandomFlaggedBibles();
}
