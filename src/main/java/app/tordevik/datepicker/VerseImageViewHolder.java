package app.tordevik.datepicker;

import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;
import com.belnorex.bible.verses.biblegateway.HolyBible;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.verseoftheday.VerseOfTheDay;

import app.bible.repository.BibleJsonParser;
import app.bible.data.DateFormats;
import app.bible.data.PrefKeys;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.random.RandomKt;

import java.util.Calendar;
import java.util.Date;

/**
 * Card that shows the verse over a background image, with a reference line below it.
 */
public final class VerseImageViewHolder extends VotdViewHolder {
        public ImageView backgroundImage;
        public TextView titleText;
        public final TextView verseText;
        public View rootView;

        public static final Companion Companion = new Companion(null);
        public static final int layoutRes = R.layout.recycleritem_votd_verse_image_item;


        public VerseImageViewHolder(View mainView) {
            super(mainView);

            rootView = mainView;
            View view = mainView.findViewById(R.id.votdBackgroundImgTv);
            backgroundImage = (ImageView) view;
            View view2 = rootView.findViewById(R.id.votdTitleTv);
            titleText = (TextView) view2;
            View view3 = rootView.findViewById(R.id.votdVerseText);
            verseText = (TextView) view3;
        }

        @Override // app.tordevik.datepicker.VotdViewHolder
        public void bind(VerseOfTheDay votd) {
            // The image does not depend on votd, only on the current date, so every card bound on
            // the same day gets the same image.
            loadBackgroundImage();
            setVerseText(votd);
            // Builds the reference line, for example "-- John 3:16 KJV".
            StringBuilder sb = new StringBuilder();
            sb.append("-- ");
            sb.append(votd.getBook_name());
            sb.append(" ");
            sb.append(votd.getChapter_num());
            sb.append(":");
            sb.append(votd.getVerse_num());
            sb.append(" KJV");
            titleText.setText(sb.toString());
        }

        public final String toPlainText(String html) {
            // A null input gives an empty string. The same happens when parsing returns null.
            if (html == null) {
                return "";
            }
            org.jsoup.nodes.Document document = org.jsoup.Jsoup.parse(html);

            if(document != null){
               return BibleJsonParser.htmlParser.extractText(document);
            }else {
                return "";
            }
        }

        public final void setVerseText(VerseOfTheDay day) {
            // The extracted text still passes through fromHtml, so any markup or entities left in
            // it are interpreted, not shown as written.
            Spanned verse = HtmlCompat.fromHtml(toPlainText(day.getVerses_text()), HtmlCompat.FROM_HTML_MODE_LEGACY);
            verseText.setText(verse);
        }

        // Today's date seeds the generator, so the same image is shown all day
        public final void loadBackgroundImage() {
            DateFormats.DateHelper dateHelper = DateFormats.HELPER;
            Calendar currentDate = Calendar.getInstance();
            Date date = currentDate.getTime();
            // formatCompactDate must return only digits, or parseLong throws. nextInt(1, n)
            // excludes n: with a count of 10 it picks 1 to 9. A count of 1 or less throws.
            String currentDate3 = "https://www.images.example/static/images/background_images/"
                    + RandomKt.Random(Long.parseLong(dateHelper.formatCompactDate(date))).nextInt(1, PrefKeys.companion.getTotalImagesCount()) + ".jpg";
            // Loading uses the application context, so the request is tied to the app lifecycle
            // and not to any screen.
            Glide.with(HolyBible.Companion.getAppContext()).load(currentDate3).into(backgroundImage);
        }

        public static final class Companion {
            public Companion() {
            }

            public final int getLayoutRes() {
                return VerseImageViewHolder.layoutRes;
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }
