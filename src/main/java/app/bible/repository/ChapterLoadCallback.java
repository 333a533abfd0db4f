package app.bible.repository;

import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BookV2;

import java.util.List;

/**
 * Implemented by ChapterRepository. In every method a true flag means the given data is not
 * delivered as it is: it is either fetched again or reported as failed.
 */
public interface ChapterLoadCallback {

    /**
     * Callback for chapter load by chapter ID. When the flag is set or the chapter is missing, the chapter is
     * fetched from the network instead.
     */
    void onChapterResult(boolean failed, long chapterId, long versionId, BibleChapterV2 chapter);

    /**
     * Callback for chapter load by chapter code. When the flag is set or the chapter is missing, the chapter is
     * fetched from the network instead.
     */
    void onChapterCodeResult(boolean failed, String chapterCode, long versionId, BibleChapterV2 chapter);

    /**
     * Callback for the first chapter of a version, with its id if one was found. When the flag is set or the
     * chapter is missing, the chapter is fetched from the network instead.
     */
    void onFirstChapterResult(boolean failed, Long chapterId, long versionId, BibleChapterV2 chapter);

    /**
     * Callback for chapters load. When the flag is set or the chapters are missing, the load is reported as failed.
     */
    void onChaptersResult(boolean failed, long bookId, List<BibleChapterV2> chapters);

    /**
     * Callback for books load. When the flag is set or no books are given, the version metadata is fetched from the
     * network instead.
     */
    void onBooksResult(boolean failed, long versionId, List<BookV2> books);

    /**
     * Callback for full version details. When the flag is set or the version is missing, the version metadata is
     * fetched from the network instead.
     */
    void onVersionResult(boolean failed, long versionId, BibleVersionV2 version);
}
