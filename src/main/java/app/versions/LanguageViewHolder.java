/*
 * Holds the views of the selected-language row in the version picker and fills its text from a
 * BibleLanguage. The adapter binds it through bindLanguage and attaches the row's click listener
 * to getMainView().
 */
package app.versions;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleLanguage;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public View mainView;
        public TextView languageText;
        public View languageCard;

        public LanguageViewHolder(View mainView) {
            super(mainView);
            this.mainView = mainView;
            View viewById = this.mainView.findViewById(R.id.selectedLanguageText);
            this.languageText = (TextView) viewById;
            View viewById2 = this.mainView.findViewById(R.id.selectedLanguageCard);
            this.languageCard = viewById2;
        }

        public final View getMainView() {
            return this.mainView;
        }

        public final void bindLanguage(BibleLanguage lang) {
            // Only the text is set here; the click handling is attached by the adapter's bind
            // step.
            this.languageText.setText(lang.getName());
        }
    }
