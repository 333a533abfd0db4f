package app.bible.repository;

import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BookV2;

import g.x.d.i_2;

import java.util.List;

/**
 * Callback interface for ChapterRepository to the observing activity.
 */
public interface ChapterRepositoryListener {
    void onChaptersLoaded(long versionId, List<BibleChapterV2> chapters);
    
    void onBooksLoaded(long versionId, List<BookV2> books);
    
    void onChaptersFailed(long versionId);
    
    /**
     * Called with the version id and the version whose data has been stored.
     */
    void onVersionLoaded(long versionId, BibleVersionV2 version);
    
    /**
     * Receives a chapter id, or -1 when a code lookup failed or no chapter number was given.
     */
    void onChapterFailed(long versionId);
    
    void onBooksFailed(long versionId);
    
    void onVersionsLoaded(long languageId, List<BibleVersionV2> versions);
    
    void onVersionsFailed(long languageId);
    
    /**
     * The first argument is the id of the chapter being delivered.
     */
    void onChapterLoaded(long languageId, BibleChapterV2 chapter);
    
    /**
     * Receives a version id. Also used when a Books fetch fails at the transport level.
     */
    void onVersionFailed(long languageId);

    /**
     * Default implementations for ChapterRepositoryListener.
     */
    public final class Defaults {
        /**
         * Static bodies that take the listener as $this. Variants with a list or object argument
         * only pass that argument to i_2.e, and the rest do nothing.
         */
        public static void ignoreChapters(ChapterRepositoryListener $this, long versionId, List<BibleChapterV2> chapters) {
            i_2.e(chapters, "chapters");
        }
        
        public static void ignoreBooks(ChapterRepositoryListener $this, long versionId, List<BookV2> books) {
            i_2.e(books, "books");
        }
        
        public static void ignoreVersion(ChapterRepositoryListener $this, long languageId, BibleVersionV2 version) {
            i_2.e(version, "version");
        }
        
        public static void ignoreChapter(ChapterRepositoryListener $this, long languageId, BibleChapterV2 chapter) {
            i_2.e(chapter, "chapter");
        }
        
        public static void ignoreVersionListFailed(ChapterRepositoryListener $this, long languageId) {
        }
        
        public static void ignoreVersions(ChapterRepositoryListener $this, long languageId, List<BibleVersionV2> versions) {
            i_2.e(versions, "versions");
        }
        
        public static void ignoreVersionLoadFailed(ChapterRepositoryListener $this, long languageId) {
        }
        
        public static void ignoreChapterLoadFailed(ChapterRepositoryListener $this, long chapterId) {
        }
        
        public static void ignoreBookLoadFailed(ChapterRepositoryListener $this, long languageId) {
        }
        
        public static void ignoreChapterListFailed(ChapterRepositoryListener $this, long languageId) {
        }
        
        public static void ignoreStart(ChapterRepositoryListener $this) {
        }
        
        public static void ignoreStop(ChapterRepositoryListener $this) {
        }
        
    }
}
