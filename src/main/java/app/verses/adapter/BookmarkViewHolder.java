/*
 * Holds the views of one bookmark row and fills them from a VerseBookmarkV2. bind writes a title
 * from the book, chapter and verse, a long date from the added timestamp, and the verse text with
 * its HTML removed. stripHtml does the HTML removal by parsing with Jsoup and passing the result
 * to BibleJsonParser.htmlParser.
 */
package app.verses.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2;

import app.bible.data.DateFormats;
import app.bible.repository.BibleJsonParser;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.util.Calendar;

public final class BookmarkViewHolder extends RecyclerView.ViewHolder {

    public final View mainView;
    public TextView titleView;
    public TextView dateView;
    public TextView contentView;
    public ImageView deleteIcon;

    public BookmarkViewHolder(View mainView) {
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
     * Null gives "". Otherwise the parsed document is turned into text by BibleJsonParser.htmlParser.
     */
    public final String stripHtml(String html) {
        if (html == null) return "";
        Document d = Jsoup.parse(html);
        return d != null ? BibleJsonParser.htmlParser.extractText(d) : "";
    }

    public final void bind(VerseBookmarkV2 bookmark) {
        // Example: book John, chapter 3, verse 16 gives "John 3:16". A null bookmark gives "null
        // null:null" through string concatenation.
        titleView.setText((bookmark != null ? bookmark.getBook_name() : null) + " "
                + (bookmark != null ? bookmark.getChapter_code() : null) + ":"
                + (bookmark != null ? bookmark.getVerse_num() : null));

        Calendar now = Calendar.getInstance();
        String timestampAdded = bookmark != null ? bookmark.getTimestampAdded() : null;
        // The stored string is read as milliseconds since the epoch, and the current time is used
        // when it is absent. A non-numeric string makes Long.parseLong throw
        // NumberFormatException.
        long timeAdded = timestampAdded != null ? Long.parseLong(timestampAdded) : now.getTimeInMillis();
        now.setTimeInMillis(timeAdded);
        dateView.setText(DateFormats.HELPER.formatLongDate(now.getTime()));

        // The extracted text still goes through Html.fromHtml, which interprets any tags or
        // entities left in it.
        contentView.setText(Html.fromHtml(stripHtml(bookmark != null ? bookmark.getVerseContent() : null)));
    }

    public final View getMainView() {
        return mainView;
    }
}
