package app.home.verseofday;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belnorex.bible.verses.biblegateway.HolyBible;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.verseoftheday.VerseOfTheDay;

import app.bible.repository.BibleJsonParser;
import app.bible.data.DateFormats;
import app.bible.data.PrefKeys;
import app.tordevik.comment.VotdRepository;

import kotlin.random.Random;
import kotlin.random.RandomKt;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import androidx.core.text.HtmlCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.Calendar;
import java.util.Date;

/**
 * Home card for the verse of the day. It stays hidden until a verse loads, and then shows its
 * text, reference and a background image.
 */
public final class VerseOfTheDayCard {
    public final ImageView backgroundImage;
    public final TextView titleText;
    public final TextView verseText;
    public final View shareButton;
    public final View prayerButton;
    public View rootView;
    public final Context context;
    public final VerseOfTheDayListener listener;
    public VerseOfTheDay verseOfTheDay;

    public VerseOfTheDay getVerseOfTheDay() {
        return verseOfTheDay;
    }

    public VotdRepository verseLoader;

    public VerseOfTheDayCard(View mainView, Context mContext, VerseOfTheDayListener mListener) {
         rootView=mainView;
         context=mContext;
         listener=mListener;
        verseLoader=new VotdRepository(context);
        backgroundImage=rootView.findViewById(R.id.votdBackgroundImgTv);
        titleText=rootView.findViewById(R.id.votdTitleTv);
        verseText=rootView.findViewById(R.id.votdVerseText);
        prayerButton=rootView.findViewById(R.id.votdPrayerDetailButton);
       shareButton=rootView.findViewById(R.id.votdShareButton);
       // The card is hidden until a verse arrives, so its root and prayer clicks cannot fire
       // without a verse.
       rootView.setVisibility(View.GONE);
       setClickListeners();
       loadVerseOfTheDay();
    }

    /**
     * A null input gives an empty string, so a verse without text shows blank rather than failing.
     */
    public String stripHtml(String str){
        if(str==null){
            return "";
        }

        Document doc= Jsoup.parse(str);
        if(doc!=null){
            String text=BibleJsonParser.htmlParser.extractText(doc);
            return text;
        }
        return "";

    }

    public void showVerseText(VerseOfTheDay videModel){
        // The text passes through the converter and is then parsed as HTML again, so markup the
        // converter leaves in is rendered as styling.
        Spanned verseText= HtmlCompat.fromHtml(stripHtml(videModel.getVerses_text()), HtmlCompat.FROM_HTML_MODE_LEGACY);
         this.verseText.setText(verseText);
    }

    public void showVerse(VerseOfTheDay videModel){
        rootView.setVisibility(View.VISIBLE);
        this.verseOfTheDay=videModel;
        loadBackgroundImage();
        showVerseText(videModel);
        // For example: "-- John 3:16 KJV".
        String title="-- " + videModel.getBook_name() + " " + videModel.getChapter_num() + ":" + videModel.getVerse_num() +" KJV";
        titleText.setText(title);
    }

    public void loadBackgroundImage(){
        DateFormats.DateHelper helper = DateFormats.HELPER;
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        String dateStr = helper.formatCompactDate(date);
        // seeded with today's date, so the same image is picked for the whole day
        Random indexer = RandomKt.Random(Long.parseLong(dateStr));
        // nextInt's upper bound is exclusive, so the index runs from 1 to one less than
        // getTotalImagesCount().
        int title =indexer.nextInt(1, PrefKeys.companion.getTotalImagesCount());
        String url = "https://www.app-images.example/static/images/bible_background_images/" + title + ".jpg";
        Glide.with(HolyBible.Companion.getAppContext()).load(url).into(backgroundImage);

    }

    public void setClickListeners(){
         shareButton.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View view) {
             // Share taps before a verse has loaded are ignored.
             if(verseOfTheDay!=null){
                 listener.onVerseShared(verseOfTheDay);
             }
             }
         });
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               listener.onVerseOpened();
            }
        });
        prayerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onVerseOpened();

            }
        });
    }

    public void loadVerseOfTheDay(){

                VerseOfTheDayResultCallback callback=new VerseOfTheDayResultCallback();
                final Calendar cal=Calendar.getInstance();
                final Date today=cal.getTime();
                verseLoader.loadVerseOfTheDay(today,callback);
    }



    /**
     * A failure or a null verse leaves the card hidden. Only a successful result makes it visible.
     */
    class VerseOfTheDayResultCallback implements Function2<Boolean,VerseOfTheDay,Unit>{

        @Override
        public Unit invoke(Boolean success, VerseOfTheDay result) {
            if(!success || result==null){
                return Unit.INSTANCE;
            }
            showVerse(result);
            return Unit.INSTANCE;
        }
    }

    public VerseOfTheDayListener getListener() {
        return listener;
    }
}
