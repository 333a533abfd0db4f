/*
 * Feeds a RecyclerView with quote images given as URL paths. Each row is a QuoteViewHolder: the
 * adapter loads the path at that row's position into it and wires the row's share area. A tap on
 * the share area is passed on to ImageClickListener with that row's path.
 */
package quote.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;

import java.util.ArrayList;

public final class QuoteAdapter extends RecyclerView.Adapter<QuoteViewHolder> {
   public Context context;
   /**
    * The caller's list is stored as it is, and getItemCount reads its current size.
    */
   public ArrayList<String> images;
   public QuoteAdapter.ImageClickListener listener;

   public final void notifyClick(int position) {
      // The path is read from the list when the tap happens, not when the row was bound.
      String image = this.images.get(position);
      this.listener.onImageClicked(image);
   }

   @Override
   public void onBindViewHolder(QuoteViewHolder holder, final int position) {
      holder.loadImage(this.images.get(position));
      // The click listener is replaced on every bind. A recycled holder therefore reports the
      // position it was last bound to, not an older one.
      holder.getShareContainer().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            QuoteAdapter.this.notifyClick(position);
         }
      });
   }

   @Override
   public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView adds the item view to the parent itself. The
      // parent is still passed so the layout params are built for it.
      View itemView = LayoutInflater.from(this.context).inflate(R.layout.image_quote_list_item, parent, false);
      return new QuoteViewHolder(itemView);
   }

   @Override
   public int getItemCount() {
      return this.images.size();
   }

   public QuoteAdapter(Context ctx, ArrayList<String> images, QuoteAdapter.ImageClickListener listener) {
      super();
      this.context = ctx;
      this.images = images;
      this.listener = listener;
   }

   public interface ImageClickListener {
      void onImageClicked(String imageUrl);
   }
}
