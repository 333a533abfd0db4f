package app.dravoro.repo;

import com.belnorex.bible.verses.biblegateway.bibledata.models.CyveVex;
import com.belnorex.bible.verses.biblegateway.bibledata.models.CyveVexSeries;

import java.util.ArrayList;

/**
 * reportDayError takes an int id while other day methods take long. openStoryAt adds a position
 * and sno.
 */
public interface StoryPresenter {
    void reportDayError(int dayId);

    void loadStories(ArrayList<CyveVex> stories, long seriesId);

    void showDay(long dayId);

    void showSeriesList(ArrayList<CyveVexSeries> seriesList);

    void markAsRead(long dayId);

    void markUnread(long dayId);

    void openStory(CyveVex cyveVex);

    void openStoryAt(CyveVex cyveVex, int position, long sno);

    void refreshSeries();

    void showEmptyState();
}
