/*
 * Event interface for chapter, book and version loads in which every method has a default body, so
 * an implementer overrides only the events it cares about. Each default forwards to a static in
 * Defaults that takes the listener first; those statics ignore the event apart from null checks.
 */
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
    /**
     * Chapter lists arrive here even when they are empty.
     */
    default void onChaptersLoaded(long bookId, List<BibleChapterV2> chapters) { Defaults.ignoreChapters(this, bookId, chapters); }
    
    default void onBooksLoaded(long versionId, List<BookV2> books) { Defaults.ignoreBooks(this, versionId, books); }
    
    default void onChaptersFailed(long bookId) { Defaults.ignoreChapterListFailed(this, bookId); }
    
    /**
     * For a network load, versionId is the id from the response itself, not the requested one.
     */
    default void onVersionLoaded(long versionId, BibleVersionV2 version) { Defaults.ignoreVersion(this, versionId, version); }
    
    /**
     * The id can be -1 when the failed load was by chapter code or had no chapter id.
     */
    default void onChapterFailed(long chapterId) { Defaults.ignoreChapterLoadFailed(this, chapterId); }
    
    default void onBooksFailed(long versionId) { Defaults.ignoreBookLoadFailed(this, versionId); }
    
    /**
     * Fires before the versions are written to the local store.
     */
    default void onVersionsLoaded(long languageId, List<BibleVersionV2> versions) { Defaults.ignoreVersions(this, languageId, versions); }
    
    default void onVersionsFailed(long languageId) { Defaults.ignoreVersionListFailed(this, languageId); }
    
    default void onChapterLoaded(long chapterId, BibleChapterV2 chapter) { Defaults.ignoreChapter(this, chapterId, chapter); }
    
    default void onVersionFailed(long versionId) { Defaults.ignoreVersionLoadFailed(this, versionId); }

    /**
     * Its default forwards to the same static as onBooksFailed.
     */
    default void onBookLoadFailed(long versionId) { Defaults.ignoreBookLoadFailed(this, versionId); }

    /**
     * Default implementations for ChapterRepositoryListener.
     */
    public final class Defaults {
        /**
         * Static bodies that take the listener first. Variants with a list or object argument
         * only pass that argument to Intrinsics.checkNotNullParameter, and the rest do nothing.
         */
        public static void ignoreChapters(ChapterRepositoryListener listener, long bookId, List<BibleChapterV2> chapters) {
            // Intrinsics.checkNotNullParameter throws on null, so a listener relying on these
            // defaults must not be called with a null list or object; ChapterRepository passes
            // only non-null ones.
            Intrinsics.checkNotNullParameter(chapters, "chapters");
        }
        
        public static void ignoreBooks(ChapterRepositoryListener listener, long versionId, List<BookV2> books) {
            Intrinsics.checkNotNullParameter(books, "books");
        }
        
        public static void ignoreVersion(ChapterRepositoryListener listener, long versionId, BibleVersionV2 version) {
            Intrinsics.checkNotNullParameter(version, "version");
        }
        
        public static void ignoreChapter(ChapterRepositoryListener listener, long chapterId, BibleChapterV2 chapter) {
            Intrinsics.checkNotNullParameter(chapter, "chapter");
        }
        
        /**
         * The failure defaults have nothing to check, since their only argument besides the
         * listener is a primitive id.
         */
        public static void ignoreVersionListFailed(ChapterRepositoryListener listener, long languageId) {
        }
        
        public static void ignoreVersions(ChapterRepositoryListener listener, long languageId, List<BibleVersionV2> versions) {
            Intrinsics.checkNotNullParameter(versions, "versions");
        }
        
        public static void ignoreVersionLoadFailed(ChapterRepositoryListener listener, long versionId) {
        }
        
        public static void ignoreChapterLoadFailed(ChapterRepositoryListener listener, long chapterId) {
        }
        
        public static void ignoreBookLoadFailed(ChapterRepositoryListener listener, long versionId) {
        }
        
        public static void ignoreChapterListFailed(ChapterRepositoryListener listener, long bookId) {
        }
        
        public static void ignoreStart(ChapterRepositoryListener listener) {
        }
        
        public static void ignoreStop(ChapterRepositoryListener listener) {
        }
        
    }
}
