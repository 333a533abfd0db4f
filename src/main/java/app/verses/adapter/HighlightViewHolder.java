/*
 * Holds the views of one highlight row and fills them from a VerseHighlightV2. bind builds the
 * title and date the same way as the other verse rows. It then paints the stripped verse text with
 * the highlight's stored colour as a background span and picks a text colour that contrasts with
 * that background.
 */
package app.verses.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2;

import app.bible.data.DateFormats;
import app.bible.repository.BibleJsonParser;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.util.Calendar;

public final class HighlightViewHolder extends RecyclerView.ViewHolder {

    public final View mainView;
    public TextView titleView;
    public TextView dateView;
    public TextView contentView;
    public ImageView deleteIcon;

    public HighlightViewHolder(View mainView) {
        super(mainView);
        this.mainView = mainView;
        titleView = mainView.findViewById(R.id.highlightedVrseTitle);
        dateView = mainView.findViewById(R.id.highlightedVrseDate);
        contentView = mainView.findViewById(R.id.highlightedVrseText);
        deleteIcon = mainView.findViewById(R.id.deleteIconUserVerse);
    }

    public final ImageView getDeleteIcon() {
        return deleteIcon;
    }

    /**
     * Returns "" for null. Otherwise Jsoup parses the HTML and BibleJsonParser.htmlParser extracts
     * its text.
     */
    public final String stripHtml(String html) {
        if (html == null) return "";
        Document d = Jsoup.parse(html);
        return d != null ? BibleJsonParser.htmlParser.extractText(d) : "";
    }

    public final void bind(VerseHighlightV2 highlight) {
        // A null highlight gives the title "null null:null".
        titleView.setText((highlight != null ? highlight.getBook_name() : null) + " "
                + (highlight != null ? highlight.getChapter_code() : null) + ":"
                + (highlight != null ? highlight.getVerse_num() : null));

        Calendar now = Calendar.getInstance();
        String timestampAdded = highlight != null ? highlight.getTimestampAdded() : null;
        // The value is taken as epoch milliseconds, and the current time is used when it is
        // missing. A non-numeric value throws NumberFormatException.
        long timeAdded = timestampAdded != null ? Long.parseLong(timestampAdded) : now.getTimeInMillis();
        now.setTimeInMillis(timeAdded);
        dateView.setText(DateFormats.HELPER.formatLongDate(now.getTime()));

        Spanned plainText = Html.fromHtml(stripHtml(highlight != null ? highlight.getVerseContent() : null));
        SpannableString spannableString = new SpannableString(plainText);
        // Yellow is used when the highlight or its colour object is missing. getColorCode must be
        // in a form Color.parseColor accepts, such as "#RRGGBB", or parseColor throws
        // IllegalArgumentException.
        int color = Color.YELLOW;
        if (highlight != null && highlight.getColor() != null) {
            color = Color.parseColor(highlight.getColor().getColorCode());
        }

        // Example: 10 characters get a span over indices 0 to 9.
        spannableString.setSpan(new BackgroundColorSpan(color), 0, plainText.length(), 0);
        contentView.setText(spannableString);

        // calculateLuminance returns a value from 0 to 1. Example: the default yellow is about
        // 0.93, so the text turns dark grey, while pure black is 0 and gets white text.
        if (ColorUtils.calculateLuminance(color) < 0.5) {
            contentView.setTextColor(Color.parseColor("#FFFFFF")); // dark background - white font
        } else {
            contentView.setTextColor(Color.parseColor("#4A4A4A")); // light background - dark font
        }
    }

    public final View getMainView() {
        return mainView;
    }
}
