package app.stories.repo;

import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStory;
import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStorySeries;

import java.util.ArrayList;

/**
 * reportDayError takes an int id while other day methods take long. openStoryAt adds a position
 * and sno.
 */
public interface StoryPresenter {
    void reportDayError(int dayId);

    void loadStories(ArrayList<BiblicalStory> stories, long seriesId);

    void showDay(long dayId);

    void showSeriesList(ArrayList<BiblicalStorySeries> seriesList);

    void markAsRead(long dayId);

    void markUnread(long dayId);

    void openStory(BiblicalStory story);

    void openStoryAt(BiblicalStory story, int position, long sno);

    void refreshSeries();

    void showEmptyState();
}
