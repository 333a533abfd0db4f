/*
 * Declares bookmark access keyed by chapter id and verse number: listing by chapter or all,
 * listing unsynced or deleted entries, batch insert, update and delete, and two by-verse
 * operations that either mark a bookmark deleted or delete it.
 */
package app.bible.dao;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2;

import java.util.List;

public interface VerseBookmarkDao {

    /**
     * Both by-verse methods take the verse number first and the chapter id second.
     */
    void markBookmarkDeleted(String verseNumber, long chapterId);

    List<VerseBookmarkV2> getBookmarksByChapter(long chapterId);

    List<VerseBookmarkV2> getUnsyncedBookmarks();

    List<VerseBookmarkV2> getDeletedBookmarks();

    void insertBookmarks(List<VerseBookmarkV2> bookmarks);

    void deleteBookmarkByVerse(String verseNumber, long chapterId);

    void updateBookmarks(List<VerseBookmarkV2> bookmarks);

    void deleteBookmarks(List<VerseBookmarkV2> bookmarks);

    List<VerseBookmarkV2> getAllBookmarks();
}
