package chapter.listener;

import chapter.data.ChapterLoader;

import java.util.ArrayList;

/**
 * Loaders call onChapterReady on request start, success, failure and not-found alike.
 */
public interface ChapterListener {
   void onChapterIndexChanged(int chapterIndex);

   ArrayList<ChapterLoader> getChapterLoaders();

   void onRefresh();

   void onChapterReady();

   void onBookSelected(int bookUid);
}
