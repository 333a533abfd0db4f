/*
 * Declares the highlight operations callers use: reading one highlight by verse number and chapter
 * id, reading by chapter or all at once, batch insert, update and delete, marking a verse deleted,
 * and listing deleted and unsynced highlights.
 */
package app.bible.dao;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2;

import java.util.List;

public interface VerseHighlightDao {

    VerseHighlightV2 getHighlight(String verseNumber, long chapterId);

    List<VerseHighlightV2> getDeleted();

    List<VerseHighlightV2> getByChapter(long chapterId);

    void insertAll(List<VerseHighlightV2> highlights);

    void deleteAll(List<VerseHighlightV2> verseHighlightV2s);

    public void updateAll(List<VerseHighlightV2> verseHighlightV2s);

    List<VerseHighlightV2> getAll();

    /**
     * Takes the verse number first and the chapter id second, like getHighlight.
     */
    public void markHighlightDeleted(String verseNumber, long chapterId);

    List<VerseHighlightV2> getUnsynced();
}
