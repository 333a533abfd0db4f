/*
 * Declares the story lookups, the story and series inserts, and the read-flag update, all
 * implemented by StoryDaoImpl.
 */
package app.bible.storage;

import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStory;
import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStorySeries;

import java.util.List;

public interface StoryDao {
    BiblicalStory findById(long storyId);

    BiblicalStory findBySerialNo(int serialNo);

    void insertStories(List<BiblicalStory> stories);

    long insertSeries(BiblicalStorySeries series);

    List<BiblicalStorySeries> getAllSeries();

    List<BiblicalStory> findBySeriesId(long seriesId);

    void updateReadStatus(boolean markAsRead, long storyId);

}
