package app.bible.repository;

import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BookV2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Callback interface for ChapterRepository to the observing activity.
 */
public interface ChapterRepositoryListener {
    default void onChaptersLoaded(long versionId, List<BibleChapterV2> chapters) { Defaults.ignoreChapters(this, versionId, chapters); }
    
    default void onBooksLoaded(long versionId, List<BookV2> books) { Defaults.ignoreBooks(this, versionId, books); }
    
    default void onChaptersFailed(long versionId) { Defaults.ignoreChapterListFailed(this, versionId); }
    
    /**
     * Called with the version id and the version whose data has been stored.
     */
    default void onVersionLoaded(long versionId, BibleVersionV2 version) { Defaults.ignoreVersion(this, versionId, version); }
    
    /**
     * Receives a chapter id, or -1 when a code lookup failed or no chapter number was given.
     */
    default void onChapterFailed(long versionId) { Defaults.ignoreChapterLoadFailed(this, versionId); }
    
    default void onBooksFailed(long versionId) { Defaults.ignoreBookLoadFailed(this, versionId); }
    
    default void onVersionsLoaded(long languageId, List<BibleVersionV2> versions) { Defaults.ignoreVersions(this, languageId, versions); }
    
    default void onVersionsFailed(long languageId) { Defaults.ignoreVersionListFailed(this, languageId); }
    
    /**
     * The first argument is the id of the chapter being delivered.
     */
    default void onChapterLoaded(long languageId, BibleChapterV2 chapter) { Defaults.ignoreChapter(this, languageId, chapter); }
    
    /**
     * Receives a version id. Also used when a Books fetch fails at the transport level.
     */
    default void onVersionFailed(long languageId) { Defaults.ignoreVersionLoadFailed(this, languageId); }

    default void onBookLoadFailed(long versionId) { Defaults.ignoreBookLoadFailed(this, versionId); }

    /**
     * Default implementations for ChapterRepositoryListener.
     */
    public final class Defaults {
        /**
         * Static bodies that take the listener as $this. Variants with a list or object argument
         * only pass that argument to i_2.e, and the rest do nothing.
         */
        public static void ignoreChapters(ChapterRepositoryListener $this, long versionId, List<BibleChapterV2> chapters) {
            Intrinsics.checkNotNullParameter(chapters, "chapters");
        }
        
        public static void ignoreBooks(ChapterRepositoryListener $this, long versionId, List<BookV2> books) {
            Intrinsics.checkNotNullParameter(books, "books");
        }
        
        public static void ignoreVersion(ChapterRepositoryListener $this, long languageId, BibleVersionV2 version) {
            Intrinsics.checkNotNullParameter(version, "version");
        }
        
        public static void ignoreChapter(ChapterRepositoryListener $this, long languageId, BibleChapterV2 chapter) {
            Intrinsics.checkNotNullParameter(chapter, "chapter");
        }
        
        public static void ignoreVersionListFailed(ChapterRepositoryListener $this, long languageId) {
        }
        
        public static void ignoreVersions(ChapterRepositoryListener $this, long languageId, List<BibleVersionV2> versions) {
            Intrinsics.checkNotNullParameter(versions, "versions");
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
