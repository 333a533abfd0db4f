/*
 * Fills one row of the font list from an already inflated item view. It styles the name label and
 * the sample text with the row's font, sets the font's display name, and shows a tick when the
 * row's font is the selected one. All the work happens in the constructor, and the fields only
 * keep the inputs.
 */
package app.reader.colorpicker;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.bible.data.FontOptions;
import com.belnorex.bible.verses.biblegateway.HolyBible;
import com.belnorex.bible.verses.biblegateway.R;

public final class FontItemView {



    public final View itemView;
    public final int fontResId;
    public final Integer selectedFontResId;

    public FontItemView(View mainFontView, int fontResId, Integer selectedFontResId) {

        this.itemView = mainFontView;
        this.fontResId = fontResId;
        this.selectedFontResId = selectedFontResId;

        // Show the tick on the currently selected font.
        if (selectedFontResId != null
            && fontResId == selectedFontResId
        ) {
        ImageView tickImage = this.itemView.findViewById(R.id.aaTickIconFontItem);
            tickImage.setVisibility(View.VISIBLE);
        }

        TextView fontName = this.itemView.findViewById(R.id.fontnameTVFontItem);
        TextView aaTVIconTV = this.itemView.findViewById(R.id.aaTVFontItem);
        // fontResId is the font resource and the key for the label. One typeface
        // styles both the name and the sample.
        Typeface fontType = ResourcesCompat.getFont(HolyBible.Companion.getAppContext(),this.fontResId);
        fontName.setTypeface(fontType);

        aaTVIconTV.setTypeface(fontType);

        fontName.setText(FontOptions.companion.getFontName(this.fontResId));

    }


}
