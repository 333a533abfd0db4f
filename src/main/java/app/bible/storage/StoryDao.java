package app.bible.storage;

import com.belnorex.bible.verses.biblegateway.bibledata.models.CyveVex;
import com.belnorex.bible.verses.biblegateway.bibledata.models.CyveVexSeries;

import java.util.List;

/**
 * Story and series access. Single lookups return null when no row matches.
 */
public interface StoryDao {
    CyveVex findById(long storyId);

    CyveVex findBySerialNo(int serialNo);

    void insertStories(List<CyveVex> stories);

    long insertSeries(CyveVexSeries series);

    List<CyveVexSeries> getAllSeries();

    List<CyveVex> findBySeriesId(long seriesId);

    void updateReadStatus(boolean markAsRead, long storyId);

}
