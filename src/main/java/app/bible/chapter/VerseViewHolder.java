/*
 * Renders one verse row. bind builds an HTML string from the verse content, using Jsoup parsing
 * and BibleJsonParser's text extraction, and puts a small verse label in front. Selection or a
 * saved highlight becomes a background color over the whole text, with the text color picked for
 * contrast, and the bookmark and note icons follow the verse's data. The three click listeners are
 * set once in the constructor and read verseIndex, chapterCode and hasNote as the latest bind left
 * them, so taps report the verse now shown. Font face and size are read from preferences once,
 * when the holder is built.
 */
package app.bible.chapter;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

import com.belnorex.bible.verses.biblegateway.HolyBible;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVerseV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2;

import app.bible.repository.BibleJsonParser;
import app.bible.data.PrefKeys;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import androidx.recyclerview.widget.RecyclerView;

public final class VerseViewHolder extends RecyclerView.ViewHolder {
    public String chapterCode = "";
    public boolean hasNote;
    public VerseTapListener listener;
    public TextView fullText;
    public ImageView bookmarkIcon;
    public ImageView noteIcon;
    public TextView verseNumberText;
    public ImageView selectedTickIcon;
    public LinearLayout userActionIndicatorLayout;
    /**
     * Stays -1 until the first bind; each click handler ignores taps while it is negative.
     */
    public int verseIndex = -1;

    public interface VerseTapListener {
        void onBookmarkClick(int verseIndex, String chapterCode);

        void onCopyrightClick();

        void onNoteClick(int verseIndex, String chapterCode);

        void onVerseClick(int verseIndex, String chapterCode);
    }

    public VerseViewHolder(View itemView, VerseTapListener listener) {
        // Chains to the view-lookup constructor, then stores the listener that the click handlers
        // call.
        this(itemView);
        this.listener = listener;
    }

    public VerseViewHolder(View itemView) {
        super(itemView);
        this.selectedTickIcon = itemView.findViewById(R.id.srSelectedTickIV);
        this.verseNumberText = itemView.findViewById(R.id.srNumberTV);
        this.fullText = itemView.findViewById(R.id.fullTextTV);
        this.bookmarkIcon = itemView.findViewById(R.id.verseBookmarkIV);
        this.noteIcon = itemView.findViewById(R.id.verseNoteIV);
        this.userActionIndicatorLayout = itemView.findViewById(R.id.userActionIndicatorLayout);
        this.fullText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (VerseViewHolder.this.verseIndex >= 0) {
                    VerseViewHolder.this.listener.onVerseClick(VerseViewHolder.this.verseIndex, VerseViewHolder.this.chapterCode);
                }
            }
        });
        this.userActionIndicatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Note taps on the indicator layout fire only after bind has found non-empty note
                // text.
                if (VerseViewHolder.this.verseIndex >= 0 && VerseViewHolder.this.hasNote) {
                    VerseViewHolder.this.listener.onNoteClick(VerseViewHolder.this.verseIndex, VerseViewHolder.this.chapterCode);
                }
            }
        });
        // Because font and size are applied only here and not in bind, a changed preference
        // affects only holders created afterwards.
        this.fullText.setTypeface(ResourcesCompat.getFont(HolyBible.Companion.getAppContext(), PrefKeys.companion.getFontStyle()));
        // Size is in sp: 2.5 × font size + 11, so font size 2 gives 16sp and 0 gives
        // 11sp.
        this.fullText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (2.5 * PrefKeys.companion.getFontSize()) + 11.0f);
        this.bookmarkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (VerseViewHolder.this.verseIndex >= 0) {
                    VerseViewHolder.this.listener.onBookmarkClick(VerseViewHolder.this.verseIndex, VerseViewHolder.this.chapterCode);
                }
            }
        });
    }

    public final String buildText(BibleVerseV2 verse, String indexLabel, boolean isSelected) {
        Document doc;
        String verseContent = verse != null ? verse.getContent() : null;
        // A null verse or null content gives an empty string, so the row shows no text.
        if (verseContent == null || (doc = Jsoup.parse(verseContent)) == null) {
            return "";
        }
        String formattedText = BibleJsonParser.htmlParser.extractText(doc);
        System.out.println("read text-->" + formattedText);
        if (isSelected) {
            // Selected verses are underlined as well as given a background; the label stays
            // outside the underline.
            return "<span><small>" + indexLabel + "</small></span><span><u>" + formattedText + "</u></span>";
        }
        return "<span><small>" + indexLabel + "</small></span>" + formattedText;
    }

    public final void bind(String indexLabel, BibleVerseV2 verse, int verseIndex, String chapterCode, boolean isSelected) {
        this.verseIndex = verseIndex;
        this.chapterCode = chapterCode;
        // Html.fromHtml turns the small and u tags from buildText into spans.
        Spanned spanned = Html.fromHtml(buildText(verse, indexLabel, isSelected));
        if (isSelected || (verse != null ? verse.getColorHighlight() : null) != null) {
            SpannableString spannableString = new SpannableString(spanned);
            // A saved highlight color replaces this default even when the verse is selected, so a
            // selected, highlighted verse differs from an unselected one only by its underline.
            int highlightColor = Color.parseColor("#add4ff");
            if ((verse != null ? verse.getColorHighlight() : null) != null) {
                ColorHighlight colorHighlight = verse.getColorHighlight();
                highlightColor = Color.parseColor(colorHighlight != null ? colorHighlight.getColorCode() : null);
            }
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(highlightColor);
            Integer textLength = spanned != null ? Integer.valueOf(spanned.length()) : null;
            // The background span covers the whole text.
            spannableString.setSpan(backgroundColorSpan, 0, textLength.intValue(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            this.fullText.setText(spannableString);
            // A background with luminance below 0.5 gets white text, and lighter ones get dark
            // gray. The default #add4ff works out to about 0.63, so it gets dark gray.
            if (ColorUtils.calculateLuminance(highlightColor) < 0.5d) {
                this.fullText.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                this.fullText.setTextColor(Color.parseColor("#4A4A4A"));
            }
        } else {
            this.fullText.setText(spanned);
            // Without a background span, the text color follows the dark-mode preference instead.
            if (PrefKeys.companion.isDarkMode()) {
                this.fullText.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                this.fullText.setTextColor(Color.parseColor("#4A4A4A"));
            }
        }
        // A missing bookmark flag counts as not bookmarked.
        Boolean bookmarked = verse != null ? verse.getBookmarked() : null;
        if (bookmarked == null) {
            bookmarked = false;
        }
        if (bookmarked.booleanValue()) {
            this.bookmarkIcon.setVisibility(View.VISIBLE);
        } else {
            this.bookmarkIcon.setVisibility(View.GONE);
        }
        if ((verse != null ? verse.getNote() : null) != null) {
            VerseNoteV2 note = verse.getNote();
            CharSequence noteText = note != null ? note.getNote() : null;
            // A note object with null or empty text counts as no note.
            if (noteText != null && noteText.length() != 0) {
                this.noteIcon.setVisibility(View.VISIBLE);
                this.hasNote = true;
                return;
            }
        }
        // Both the icon and hasNote are reset here because a recycled holder may still carry a
        // previous verse's note state.
        this.noteIcon.setVisibility(View.GONE);
        this.hasNote = false;
    }
}
