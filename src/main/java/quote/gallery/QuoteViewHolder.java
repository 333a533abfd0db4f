/*
 * Holds one quote row's views and loads its picture. The image view and share container are looked
 * up once, when the holder is made. loadImage turns the row's path into a full URL on the website
 * host and hands it to Glide, with a placeholder shown until the image arrives.
 */
package quote.gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnorex.bible.verses.biblegateway.HolyBible;
import com.belnorex.bible.verses.biblegateway.R;

import app.bible.data.ShareLinks;

public final class QuoteViewHolder extends RecyclerView.ViewHolder {
   public final View rootView;
   public ImageView quoteImage;
   public View shareContainer;

   public final View getShareContainer() {
      return this.shareContainer;
   }

   public final void loadImage(String url) {
      // The path is appended right after the host, so it must begin with "/" for the URL to be
      // well formed.
      String imageUrl = "https://" + ShareLinks.companion.getWebsiteHost() + url;
      // Glide is bound to the application context, so loads are not tied to any activity's
      // lifecycle.
      Glide.with(HolyBible.Companion.getAppContext()).load(imageUrl).placeholder(R.drawable.default_background_glide).into(this.quoteImage);
   }

   public QuoteViewHolder(View mainView) {
      super(mainView);
      this.rootView = mainView;
      this.quoteImage = mainView.findViewById(R.id.quoteImage);
      this.shareContainer = this.rootView.findViewById(R.id.shareContainer);
   }
}
