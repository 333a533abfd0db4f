/*
 * Declares chapter storage: batch insert, lookup by id or by book and chapter_usfm, listing by
 * book, and finding or clearing stored content per version.
 */
package app.bible.dao;

import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2;

import java.util.List;

public interface BibleChapterDao {
    List<Long> getVersionIdsWithContent();

    BibleChapterV2 findChapterByBookAndUsfm(long book_id, String chapter_usfm);

    void clearContentByVersion(long version_id);

    List<BibleChapterV2> getChaptersByBook(long book_id);

    void insertChapters(List<BibleChapterV2> chapters);

    BibleChapterV2 getChapterById(long id);
}
