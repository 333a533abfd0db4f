package app.home.sharablequotes;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnorex.bible.verses.biblegateway.HolyBible;
import com.belnorex.bible.verses.biblegateway.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.reader.network.BibleApi;
import quote.gallery.QuoteShuffler;
import quote.gallery.QuoteViewHolder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home card that shows up to five shuffled quote images and routes every tap to the listener. It
 * loads data as soon as it is built.
 */
public final class SharableQuotesCard {
    public TextView viewAllButton;
    public View rootView;
    public Context context;
    public LinearLayout imagesContainer;
    public SharableQuotesListener listener;

    public SharableQuotesCard(View mainView, Context mContext, SharableQuotesListener mListener) {
       rootView=mainView;
       context=mContext;
       listener=mListener;
        viewAllButton=mainView.findViewById(R.id.viewallImagesButton);
       imagesContainer=rootView.findViewById(R.id.imagesContainerLayout);
       viewAllButton.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View view) {
               HolyBible.Companion.logEvent("HOME_ALL_QUOTES_TAP");
               listener.onViewAllClicked();

           }
       });
       // The request starts before any caller can act on the card, so the listener must be
       // non-null when it is passed in.
       fetchQuoteImages();

    }
    /**
     * The result is truncated to whole pixels. At density 2.625, 9 dp is 23.625, which becomes 23
     * px.
     */
    public int dpToPx(int dp){
        Resources r = HolyBible.Companion.getAppContext().getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , dp, r.getDisplayMetrics());
        return px;
    }
    public void fetchQuoteImages() {
        BibleApi api = new BibleApi();
        Call<JsonObject> call = api.getService().getSharableQuoteImages();

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call1, Response<JsonObject> response) {
                // The body is null for non-2xx responses. Those, like failures, leave the card in
                // whatever visibility its layout gave it.
                JsonObject result = response.body();
                if (result != null) {

                   loadQuotes(result);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call1, Throwable t) {
                Log.d("Error: ",String.valueOf(t));
            }


        });
    }

    public SharableQuotesListener getListener() {
        return listener;
    }

    /**
     * Each item is the screen width minus 9 dp on each side. On a 1080 px screen at density 2.625
     * that is 1080 - 2*23 = 1034 px.
     */
    public void addImageView(String imageUrl){
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        final View itemView = layoutInflater.inflate(R.layout.image_quote_list_item, null, false);

        QuoteViewHolder quoteViewHolder=new QuoteViewHolder(itemView);
        quoteViewHolder.loadImage(imageUrl);
        DisplayMetrics displayMetrics = HolyBible.Companion.getAppContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int margins=dpToPx(9);
        int marginLeft=dpToPx(4);
        int marginRight=dpToPx(4);
        LinearLayout mainLayout=(LinearLayout) itemView;
        LinearLayout shareContainer=(LinearLayout) mainLayout.findViewById(R.id.shareContainer);
        // Sharing is hidden here; a tap opens the full list instead.
        shareContainer.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth-(2*margins), LinearLayout.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(layoutParams);
        mainLayout.setPadding(marginLeft,0,marginRight,0);
        itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));

        this.imagesContainer.addView(itemView);
        mainLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

               HolyBible.Companion.logEvent("HOME_SINGLE_QUOTE_TAP");
               // A single image tap goes to the same destination as View All.
               listener.onViewAllClicked();

            }
        });
    }

    /**
     * Every element of "quotes" must be a string primitive, or getAsString throws. A missing key
     * or an empty array returns without showing anything.
     */
    public void loadQuotes(JsonObject result){
        if (result.has("quotes")) {
            JsonArray images = result.getAsJsonArray("quotes");
            int endLoc = images.size() - 1;
            ArrayList<String> imagesList = new ArrayList<>();
            for (int i = 0; i <= endLoc; i++) {
                JsonElement image = images.get(i);
                imagesList.add(image.getAsString());
            }
            if(imagesList.size()==0){
                return;
            }

            QuoteShuffler.shuffleImages(imagesList);


            showImages(imagesList);
        }
    }

    public void showImages(ArrayList<String> images){
        // Clearing first makes a repeated call replace the images instead of appending to them.
        imagesContainer.removeAllViews();
        // max 5 images
        int count=Math.min(5,images.size());

        for (int i = 0; i < count; i++) {
            String imageUrl=images.get(i);
            addImageView(imageUrl);

        }

        // The card is made visible only once at least one image has been added.
        rootView.setVisibility(View.VISIBLE);

    }

    public interface SharableQuotesListener {
        public void onViewAllClicked();
    }

}
