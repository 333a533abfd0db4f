package chapter.listener;

import chapter.data.ChapterLoader;

import java.util.ArrayList;

/**
 * Loaders call onLoaderChanged on request start, success, failure and not-found alike.
 */
public interface ChapterListener {
   void onRetryClicked(int position);

   ArrayList<ChapterLoader> getChapterLoaders();

   void onAddVersionClicked();

   void onLoaderChanged();

   void onRemoveClicked(int position);
}
