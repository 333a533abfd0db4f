/*
 * Holds the views of one note row and fills them from a VerseNoteV2. bind writes the verse title,
 * a long date from the added timestamp and the HTML-stripped verse text, like the other verse
 * rows. It then shows or hides the panel that carries the user's own note text.
 */
package app.verses.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2;

import app.bible.data.DateFormats;
import app.bible.repository.BibleJsonParser;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.util.Calendar;

public final class NoteViewHolder extends RecyclerView.ViewHolder {

    public final View mainView;
    public TextView titleView;
    public TextView dateView;
    public TextView contentView;
    public LinearLayout noteContainer;
    public TextView noteText;
    public ImageView deleteIcon;

    public NoteViewHolder(View mainView) {
        super(mainView);
        this.mainView = mainView;
        titleView = mainView.findViewById(R.id.highlightedVrseTitle);
        dateView = mainView.findViewById(R.id.highlightedVrseDate);
        contentView = mainView.findViewById(R.id.highlightedVrseText);
        deleteIcon = mainView.findViewById(R.id.deleteIconUserVerse);
        noteContainer = mainView.findViewById(R.id.userNoteTextContainer);
        // Container and text view for the user's note, which only this row type fills.
        noteText = mainView.findViewById(R.id.userCommentText);
    }

    public final ImageView getDeleteIcon() {
        return deleteIcon;
    }

    public final String stripHtml(String html) {
        if (html == null) return "";
        Document d = Jsoup.parse(html);
        return d != null ? BibleJsonParser.htmlParser.extractText(d) : "";
    }

    public final void bind(VerseNoteV2 note) {
        // A null note gives the title "null null:null".
        titleView.setText((note != null ? note.getBook_name() : null) + " "
                + (note != null ? note.getChapter_code() : null) + ":"
                + (note != null ? note.getVerse_num() : null));

        Calendar now = Calendar.getInstance();
        String timestampAdded = note != null ? note.getTimestampAdded() : null;
        // Read as epoch milliseconds, with the current time used when missing. A non-numeric
        // string throws NumberFormatException.
        long timeAdded = timestampAdded != null ? Long.parseLong(timestampAdded) : now.getTimeInMillis();
        now.setTimeInMillis(timeAdded);
        dateView.setText(DateFormats.HELPER.formatLongDate(now.getTime()));

        contentView.setText(Html.fromHtml(stripHtml(note != null ? note.getVerseContent() : null)));

        // The panel shows whenever the note is non-null, so an empty string still shows an empty
        // panel.
        if ((note != null ? note.getNote() : null) != null) {
            noteContainer.setVisibility(View.VISIBLE);
            noteText.setText(note.getNote());
        } else {
            noteContainer.setVisibility(View.GONE);
            // Clearing the text as well as hiding the panel stops a recycled row from holding a
            // previous note.
            noteText.setText("");
        }
    }

    public final View getMainView() {
        return mainView;
    }
}
