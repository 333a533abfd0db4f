/*
 * Holds one language row. The title and subtitle text views are found once in the constructor, so
 * bind only sets text: the language's name on top and its English name below.
 */
package app.language.picker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleLanguage;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public View mainView;
    public TextView titleView;
    public TextView subtitleView;

    public LanguageViewHolder(View mainView) {
        super(mainView);
        this.mainView = mainView;
        titleView = mainView.findViewById(R.id.languageListItemTitle);
        subtitleView = mainView.findViewById(R.id.languageListItemSubtitle);
    }

    public final void bind(BibleLanguage language) {
        titleView.setText(language.getName());
        subtitleView.setText(language.getEnglish_name());
    }

    /**
     * The adapter attaches its click handler to this whole row view.
     */
    public final View getMainView() {
        return mainView;
    }
}
