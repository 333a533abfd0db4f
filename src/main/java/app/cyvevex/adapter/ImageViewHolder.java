package app.cyvevex.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.HolyBible;
import com.belnorex.bible.verses.biblegateway.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView titleView;
    public View rootView;

    public ImageViewHolder( View mainView) {
        super(mainView);
        this.rootView = mainView;
        View view = mainView.findViewById(R.id.storyImageView);
        this.imageView = (ImageView)view;
        view = this.rootView.findViewById(R.id.storyImageTitleView);
        this.titleView = (TextView)view;
    }

    public final void bind( StoryItem data) {
        String imageUrl = data.getImageUrl();
        Log.d("IMG_URL :", String.valueOf(imageUrl));
        // Holders are recycled, so a null URL clears both image and caption. Otherwise the
        // previous row's picture would remain.
        if (imageUrl != null) {
            ((RequestBuilder) Glide.with(HolyBible.Companion.getAppContext()).load(data.getImageUrl()).centerCrop()).into(this.imageView);
            titleView.setText(data.getText());
        } else {
            this.imageView.setImageBitmap(null);
            this.titleView.setText((CharSequence)"");
        }

    }
}
