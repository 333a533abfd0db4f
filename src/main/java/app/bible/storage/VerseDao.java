/*
 * Declares verse counts, overall and per Bible version, and the bulk verse insert implemented by
 * VerseDaoImpl.
 */
package app.bible.storage;

import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVerse;

import java.util.List;

public interface VerseDao {
    int getVerseCount();

    int getVerseCountOfVersion(long versionId);

    void insertVerses(List<BibleVerse> bibleVerses);
}
