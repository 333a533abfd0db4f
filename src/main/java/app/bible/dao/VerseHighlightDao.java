package app.bible.dao;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2;

import java.util.List;

public interface VerseHighlightDao {

    VerseHighlightV2 getHighlight(String verseNumber, long chapterAlphaId);

    List<VerseHighlightV2> getAll();

    List<VerseHighlightV2> getByChapter(long chapter_alpha_id);

    void insertAll(List<VerseHighlightV2> highlights);

    void deleteAll(List<VerseHighlightV2> verseHighlightV2s);

    public void updateAll(List<VerseHighlightV2> verseHighlightV2s);

    List<VerseHighlightV2> getUnsynced();

    /**
     * Takes a chapter_id, while getHighlight and getByChapter take a chapter alpha id.
     */
    public void markHighlightDeleted(String verseNumber, long chapter_id);

    List<VerseHighlightV2> getDeleted();
}
