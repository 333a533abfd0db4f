package app.language.picker;

import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleLanguage;

import java.util.List;

/**
 * Both picker fragments implement this. Each handles the callbacks it needs and leaves the others
 * empty.
 */
public interface LanguageListView {
    void showLoading();

    void hideLoading();

    void showErrorToast(String str);

    void showError(String str);

    void updateLanguages(List<BibleLanguage> list);

    void onLanguagesFiltered(List<BibleLanguage> list, String str);

    void onLanguagesLoaded(List<BibleLanguage> list);
}
