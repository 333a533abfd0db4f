package app.bible.chapter;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2;

public final class CopyrightViewHolder extends RecyclerView.ViewHolder {
    public TextView copyrightHtmlText;
    public final View mainView;
    public TextView learnMoreText;

    public CopyrightViewHolder(View mainView) {
        super(mainView);
        this.mainView = mainView;
        this.copyrightHtmlText = mainView.findViewById(R.id.copyrightHtmlText);
        this.learnMoreText = this.mainView.findViewById(R.id.learnMoreText);
    }

    public final TextView getLearnMoreText() {
        return this.learnMoreText;
    }

    public final void bind(BibleChapterV2 chapter) {
        // Returning early leaves whatever text and visibility this recycled holder last showed.
        if (chapter.getCopyright_html() == null) {
            return;
        }
        TextView textView = this.copyrightHtmlText;
        String copyright_html = chapter.getCopyright_html();
        // Flag 0 is HtmlCompat's legacy mode, which separates block elements with blank lines.
        Spanned spanned = HtmlCompat.fromHtml(copyright_html, 0);
        textView.setText(spanned);
        // Without LinkMovementMethod, links in the parsed HTML would be drawn but would not
        // respond to taps.
        this.copyrightHtmlText.setMovementMethod(LinkMovementMethod.getInstance());
        String copyright_type = chapter.getCopyright_type();
        // "Learn more" is shown only for type "LINK" with a detail value; otherwise
        // it is hidden.
        if (copyright_type == null || !copyright_type.equals("LINK") || chapter.getCopyright_detail() == null) {
            this.learnMoreText.setVisibility(View.GONE);
        } else {
            this.learnMoreText.setVisibility(View.VISIBLE);
        }
    }
}
