/*
 * LanguageListAdapter reports the language of a tapped row through this callback.
 */
package app.language.picker;

import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleLanguage;

public interface LanguageSelectListener {
    void onLanguageSelected(BibleLanguage lang);
}
