package app.dravoro.repo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorex.bible.verses.biblegateway.HolyBible;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.models.CyveVexSeries;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * The casts require the layout to hold an ImageView and two TextViews under these ids, or
 * construction throws.
 */
public final class CoverViewHolder {
    public ImageView coverImage;
    public TextView titleView;
    public TextView introView;

    public CoverViewHolder(View mainView) {
        View view = mainView.findViewById(R.id.coverBookIcon);
        this.coverImage = (ImageView) view;
        View view2 = mainView.findViewById(R.id.coverBookTitle);
        this.titleView = (TextView) view2;
        View view3 = mainView.findViewById(R.id.coverBookShortIntroduction);
        this.introView = (TextView) view3;
    }

    /**
     * Fixed title, intro and cover image, independent of any series data.
     */
    public final void bindDefault() {
        this.titleView.setText("THE WONDER BOOK OF BIBLE STORIES");
        this.introView.setText("Few among the many interesting stories in the Bible have been chosen, brought together and as far as necessary simplified to meet the minds of the people.");
        ((RequestBuilder) Glide.with(HolyBible.Companion.getAppContext()).load("https://stories-cdn.example/static/images/bible_stories/cover_th.jpg").centerCrop()).into(this.coverImage);
    }

    /**
     * Image loads use the application context, so each request follows the app's lifetime rather
     * than a screen's.
     */
    public final void bind(CyveVexSeries series){
        this.titleView.setText(series.getTitle());
        this.introView.setText(series.getShortIntro());
        ((RequestBuilder) Glide.with(HolyBible.Companion.getAppContext()).load(series.getCoverImage()).centerCrop()).into(this.coverImage);
    }
}
