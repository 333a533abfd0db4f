/*
 * Fills a cover header's image, title and introduction views, either with fixed built-in text and
 * a remote cover image or with a story series' title, short intro and cover image. The views are
 * looked up once in the constructor, so the layout passed in must hold all three ids.
 */
package app.stories;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorex.bible.verses.biblegateway.HolyBible;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStorySeries;

import com.bumptech.glide.Glide;

public final class CoverPattern {
    public ImageView coverImage;
    public TextView titleView;
    public TextView introView;

    public CoverPattern(View mainView) {
        this.coverImage = mainView.findViewById(R.id.coverBookIcon);
        this.titleView = mainView.findViewById(R.id.coverBookTitle);
        this.introView = mainView.findViewById(R.id.coverBookShortIntroduction);
    }

    public final void bindDefault() {
        this.titleView.setText("THE WONDER BOOK OF BIBLE STORIES");
        this.introView.setText("Few among the many interesting stories in the Bible have been chosen, brought together and as far as necessary simplified to meet the minds of the people.");
        Glide.with(HolyBible.getAppContext()).load("https://stories-cdn.example/static/images/bible_stories/cover_th.jpg").centerCrop().into(this.coverImage);
    }

    /**
     * Images load through Glide with the application context rather than the view's, and are
     * center-cropped into the cover view.
     */
    public final void bind(BiblicalStorySeries series){
        this.titleView.setText(series.getTitle());
        this.introView.setText(series.getShortIntro());
        Glide.with(HolyBible.getAppContext()).load(series.getCoverImage()).centerCrop().into(this.coverImage);
    }
}
