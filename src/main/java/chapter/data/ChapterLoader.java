/*
 * Tracks the loading of one selected chapter of one Bible version and reports each state change to
 * a ChapterListener. resolveChapter looks for the selected chapter usfm in the version's books. If
 * it finds it, it asks ChapterRepository for that chapter and marks the loader as loading. If it
 * does not, it marks a fetch as required. The repository answers through this object's
 * onChapterLoaded or onChapterFailed, which clear the loading flag and store the chapter. The
 * chapter is stored only if it still matches the selection. The other repository callbacks are
 * passed to ChapterRepositoryListener.Defaults.
 */
package chapter.data;

import android.content.Context;
import android.util.Log;

import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BookV2;

import chapter.listener.ChapterListener;
import app.bible.repository.ChapterRepository;
import app.bible.repository.ChapterRepositoryListener;

import java.util.List;

public final class ChapterLoader implements ChapterRepositoryListener {
   public BibleVersionV2 version;
   /**
    * Stored and exposed through the getter and setter. No logic in this class reads it.
    */
   public int verseNum;
   /**
    * The chapter code the loader wants. Any response whose chapter_usfm differs from it is
    * dropped.
    */
   public String selectedChapterUsfm;
   public BibleChapterV2 chapter;
   public long versionId;
   /**
    * True from the moment resolveChapter starts a request until the repository reports success or
    * failure.
    */
   public boolean loading;
   /**
    * Set by resolveChapter only. It becomes true when the version's book data does not contain the
    * selected chapter, and false when a request is started.
    */
   public boolean fetchRequired;
   public Context context;
   /**
    * May be null. Every notification checks for that before calling it.
    */
   public ChapterListener listener;
   public ChapterRepository chapterRepository;

   public final BibleVersionV2 getVersion() {
      return this.version;
   }

   public final void setVersion(BibleVersionV2 version) {
      this.version = version;
   }

   public final int getVerseNum() {
      return this.verseNum;
   }

   public final void setVerseNum(int verseNum) {
      this.verseNum = verseNum;
   }

   public final String getSelectedChapterUsfm() {
      return this.selectedChapterUsfm;
   }

   public final void setSelectedChapterUsfm(String selectedChapterUsfm) {
      this.selectedChapterUsfm = selectedChapterUsfm;
   }

   public final BibleChapterV2 getChapter() {
      return this.chapter;
   }

   public final void setChapter(BibleChapterV2 chapter) {
      this.chapter = chapter;
   }

   public final long getVersionId() {
      return this.versionId;
   }

   public final boolean getLoading() {
      return this.loading;
   }

   public final void setLoading(boolean loading) {
      this.loading = loading;
   }

   public final boolean getFetchRequired() {
      return this.fetchRequired;
   }

   public ChapterLoader(BibleVersionV2 version, int verseNum, String selectedChapterUsfm, BibleChapterV2 chapter, long versionId, boolean loading, boolean fetchRequired, Context ctx, ChapterListener listener) {
      super();
      this.version = version;
      this.verseNum = verseNum;
      this.selectedChapterUsfm = selectedChapterUsfm;
      this.chapter = chapter;
      this.versionId = versionId;
      this.loading = loading;
      this.fetchRequired = fetchRequired;
      this.context = ctx;
      this.listener = listener;
      // The repository is given this loader as its listener, so its results come back through the
      // callbacks below.
      this.chapterRepository = new ChapterRepository(this.context, this);
   }

   @Override
   public void onVersionFailed(long versionId) {
      // The loader does not handle version, version-list, book or chapter-list events; each one is
      // handed to the matching Defaults method.
      ChapterRepositoryListener.Defaults.ignoreVersionLoadFailed(this, versionId);
   }

   @Override
   public void onVersionsFailed(long languageId) {
      ChapterRepositoryListener.Defaults.ignoreVersionListFailed(this, languageId);
   }

   @Override
   public void onVersionLoaded(long versionId, BibleVersionV2 version) {
      ChapterRepositoryListener.Defaults.ignoreVersion(this, versionId, version);
   }

   @Override
   public void onBooksLoaded(long versionId, List<BookV2> books) {
      ChapterRepositoryListener.Defaults.ignoreBooks(this, versionId, books);
   }

   @Override
   public void onBooksFailed(long versionId) {
      ChapterRepositoryListener.Defaults.ignoreBookLoadFailed(this, versionId);
   }

   @Override
   public void onChaptersLoaded(long bookId, List<BibleChapterV2> chapters) {
      ChapterRepositoryListener.Defaults.ignoreChapters(this, bookId, chapters);
   }

   @Override
   public void onBookLoadFailed(long versionId) {
      // Goes to the same Defaults method as onBooksFailed.
      ChapterRepositoryListener.Defaults.ignoreBookLoadFailed(this, versionId);
   }

   @Override
   public void onVersionsLoaded(long languageId, List<BibleVersionV2> versions) {
      ChapterRepositoryListener.Defaults.ignoreVersions(this, languageId, versions);
   }

   @Override
   public void onChapterLoaded(long chapterId, BibleChapterV2 chapter) {
      Log.d("CHAPTER_FETCH_SUCC : ", String.valueOf(chapterId));
      // The loading flag is cleared even when the result is dropped below, so an old response
      // still ends the loading state.
      this.loading = false;
      // If the selection changed while the request was in flight, the older chapter is neither
      // stored nor announced.
      if (chapter.getChapter_usfm().equals(this.selectedChapterUsfm)) {
         this.chapter = chapter;
         ChapterListener chapterListener = this.listener;
         if (chapterListener != null) {
            chapterListener.onLoaderChanged();
         }
      }

   }

   @Override
   public void onChapterFailed(long chapterId) {
      Log.d("CHAPTER_FETCH_ERR : ", String.valueOf(chapterId));
      // The stored chapter is kept on failure. The listener is told so it can read the cleared
      // loading flag.
      this.loading = false;
      ChapterListener chapterListener = this.listener;
      if (chapterListener != null) {
         chapterListener.onLoaderChanged();
      }

   }

   // Starts loading the selected chapter unless it is already held; flags a fetch as required when the version does not contain it
   public final void resolveChapter() {
      // With no version, or a version whose book list is null, the method changes nothing and does
      // not notify the listener.
      if (this.version != null) {
         BibleChapterV2 current = this.chapter;
         // The comparison is null-safe and case-sensitive. When the held chapter already matches
         // the selection, no new request is made.
         if (current == null || !kotlin.text.StringsKt.equals(current.getChapter_usfm(), this.selectedChapterUsfm, false)) {
            if (this.version.getData() != null) {
               List<BookV2> books = this.version.getData();
               for (BookV2 book : books) {
                  // Books whose chapter list is null are skipped.
                  if (book.getData() != null) {
                     List<BibleChapterV2> chapters = book.getData();
                     for (BibleChapterV2 item : chapters) {
                        if (item.getChapter_usfm().equals(this.selectedChapterUsfm)) {
                           Log.d("CHAPTER_START_ACT : ", item.getChapter_usfm());
                           this.fetchRequired = false;
                           this.loading = true;
                           // The book's id goes with the code so the repository can find the
                           // chapter in that book.
                           this.chapterRepository.loadChapterByCode(item.getChapter_usfm(), book.getId());
                           ChapterListener chapterListener = this.listener;
                           if (chapterListener != null) {
                              chapterListener.onLoaderChanged();
                           }

                           // Stops at the first chapter that matches. Only one request is started
                           // per call.
                           return;
                        }
                     }
                  }
               }

               // Reached only when no book holds the selected code. The listener is then told that
               // the chapter must be fetched.
               this.loading = false;
               this.fetchRequired = true;
               ChapterListener chapterListener = this.listener;
               if (chapterListener != null) {
                  chapterListener.onLoaderChanged();
               }
            }
         }
      }

   }
}
