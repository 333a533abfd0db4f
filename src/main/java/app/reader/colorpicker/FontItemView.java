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
    public final int fontSize;
    public final Integer selectedFontSize;

    /**
     * The tick is only ever made visible here, so its hidden state comes from the layout.
     */
    public FontItemView(View mainFontView, int fontSize, Integer selectedFontSize) {

        this.itemView = mainFontView;
        this.fontSize = fontSize;
        this.selectedFontSize = selectedFontSize;

        // Show the tick on the currently selected font.
        if (selectedFontSize != null
            && fontSize == selectedFontSize
        ) {
        View view = this.itemView.findViewById(R.id.aaTickIconFontItem);
        ImageView tickImage =  (ImageView) view;
            tickImage.setVisibility(View.VISIBLE);
        }

        View fontnameview = this.itemView.findViewById(R.id.fontnameTVFontItem);
        TextView fontName =  (TextView)fontnameview;
        View aaTVIcon = this.itemView.findViewById(R.id.aaTVFontItem);
        TextView aaTVIconTV =  (TextView)aaTVIcon;
        HolyBible.Companion companion = HolyBible.Companion;
        // fontSize is used as a font resource id here and as the key for the label. One typeface
        // styles both the name and the sample.
        Typeface fontType = ResourcesCompat.getFont(companion.getAppContext(),this.fontSize);
        fontName.setTypeface(fontType);

        aaTVIconTV.setTypeface(fontType);

        fontName.setText(FontOptions.companion.getFontName(this.fontSize));

    }


}
