/*
 * Feeds a RecyclerView comparing one verse across several Bible versions, reading all rows from
 * the ChapterListener's list of chapter loaders. Each loader gets a VerseCompareViewHolder row,
 * followed by one AddVersionViewHolder row. Clicks on close, on retry and on add-version are
 * forwarded to the listener with the row position. The list is read again on every count, type and
 * bind call, so the listener owns it and must notify the adapter when it changes.
 */
package app.bible.reader.main.core.reading.chapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chapter.data.ChapterLoader;
import chapter.listener.ChapterListener;

import com.belnorex.bible.verses.biblegateway.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class VerseCompareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public Context context;
   public ChapterListener callback;

   public VerseCompareAdapter(Context ctx, ChapterListener dataInterface) {
      super();
      Intrinsics.checkNotNullParameter(ctx, "ctx");
      Intrinsics.checkNotNullParameter(dataInterface, "dataInterface");
      context = ctx;
      callback = dataInterface;
   }

   public final void onAddVersionClicked() {
      callback.onAddVersionClicked();
   }

   public final void onRemoveVersion(int position) {
      callback.onRemoveClicked(position);
   }

   public final void onRetryClicked(int position) {
      callback.onRetryClicked(position);
   }

   // One extra row holds the add-version button.
   @Override
   public int getItemCount() {
      // With no loaders the list shows nothing at all, not even the add-version row.
      if (callback.getChapterLoaders().size() == 0) {
         return 0;
      } else {
         return callback.getChapterLoaders().size() + 1;
      }
   }

   /**
    * Type 0 is a loader row and type 1 is the add-version row. With 3 loaders the count is 4:
    * positions 0 to 2 give type 0 and position 3 gives type 1.
    */
   @Override
   public int getItemViewType(int position) {
      return callback.getChapterLoaders().size() > position ? 0 : 1;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // The instanceof checks guard against a holder whose class does not match the position's
      // type; such a holder is left unbound.
      if (getItemViewType(position) == 0 && holder instanceof VerseCompareViewHolder) {
         ArrayList<ChapterLoader> loaders = callback.getChapterLoaders();
         VerseCompareViewHolder compareHolder = (VerseCompareViewHolder)holder;
         ChapterLoader item = loaders.get(position);
         Intrinsics.checkNotNullExpressionValue(item, "versions[position]");
         compareHolder.getCloseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               // The position is captured when the row is bound, so the listener gets the index
               // the row had at that time.
               onRemoveVersion(position);
            }
         });
         compareHolder.getVerseTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               onRetryClicked(position);
            }
         });
         // Bound after the listeners, since setting one makes the text clickable again.
         compareHolder.bind(item);
         // The first version's row never shows a close button, so it cannot be removed from here,
         // while every later row can be.
         if (position == 0) {
            compareHolder.getCloseButton().setVisibility(View.GONE);
         } else {
            compareHolder.getCloseButton().setVisibility(View.VISIBLE);
         }
      } else if (holder instanceof AddVersionViewHolder) {
         ((AddVersionViewHolder)holder).getAddVersionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               onAddVersionClicked();
            }
         });
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      RecyclerView.ViewHolder created;
      // View types must match getItemViewType: type 0 inflates the verse row, and any other type
      // inflates the add-version row.
      if (viewType == 0) {
         View itemView = LayoutInflater.from(context).inflate(R.layout.verse_compare_item_layout, parent, false);
         Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
         created = new VerseCompareViewHolder(itemView);
      } else {
         View itemView = LayoutInflater.from(context).inflate(R.layout.add_version_button_item, parent, false);
         Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
         created = new AddVersionViewHolder(itemView);
      }

      return created;
   }
}
