package app.bible.dao;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2;

import java.util.List;

public interface VerseBookmarkDao {

    /**
     * Both update methods take the new value first and the row id second.
     */
    void updateLabel(String label, long id);

    List<VerseBookmarkV2> getBookmarksByBook(long book_id);

    List<VerseBookmarkV2> getAllBookmarks();

    List<VerseBookmarkV2> getUnsyncedBookmarks();

    void insertBookmarks(List<VerseBookmarkV2> bookmarks);

    void updateNoteText(String noteText, long id);

    void updateBookmarks(List<VerseBookmarkV2> bookmarks);

    void deleteBookmarks(List<VerseBookmarkV2> bookmarks);

    List<VerseBookmarkV2> getBookmarksForSync();
}
