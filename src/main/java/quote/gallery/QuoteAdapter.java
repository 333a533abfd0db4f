package quote.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;

import java.util.ArrayList;

/**
 * Holds the caller's list itself, so changes to it must be followed by a notify call.
 */
public final class QuoteAdapter extends RecyclerView.Adapter<QuoteViewHolder> {
   public Context mContext;
   public ArrayList<String> mImages;
   public QuoteAdapter.ImageClickListener mListener;

   public final void notifyClick(int position) {
      String image = this.mImages.get(position);
      this.mListener.onImageClicked(image);
   }

   @Override
   public void onBindViewHolder(QuoteViewHolder holder, final int position) {
      holder.loadImage(this.mImages.get(position));
      // The click handler keeps the position from bind time and is replaced on every bind.
      holder.getShareContainer().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            QuoteAdapter.this.notifyClick(position);
         }
      });
   }

   @Override
   public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(this.mContext).inflate(R.layout.image_quote_list_item, parent, false);
      return new QuoteViewHolder(itemView);
   }

   @Override
   public int getItemCount() {
      return this.mImages.size();
   }

   public QuoteAdapter(Context ctx, ArrayList<String> images, QuoteAdapter.ImageClickListener listener) {
      super();
      this.mContext = ctx;
      this.mImages = images;
      this.mListener = listener;
   }

   public interface ImageClickListener {
      void onImageClicked(String imageUrl);
   }
}
