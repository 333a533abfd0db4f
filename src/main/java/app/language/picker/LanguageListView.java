package app.language.picker;

import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleLanguage;

import java.util.List;

/**
 * Both picker fragments implement this. Each handles the callbacks it needs and routes the others
 * to DefaultImpls.
 */
public interface LanguageListView {
    void showLoading();

    void hideLoading();

    void showErrorToast(String str);

    void showError(String str);

    void updateLanguages(List<BibleLanguage> list);

    void onLanguagesFiltered(List<BibleLanguage> list, String str);

    void onLanguagesLoaded(List<BibleLanguage> list);

    // Default no-op implementations for the optional callbacks.
    public final class DefaultImpls {
        public static void updateLanguages(LanguageListView $this, List<BibleLanguage> list) {
        }

        public static void onLanguagesLoaded(LanguageListView $this, List<BibleLanguage> list) {
        }

        public static void onLanguagesFiltered(LanguageListView $this, List<BibleLanguage> list, String searchTerm) {
        }

        public static void showErrorToast(LanguageListView $this, String err) {
        }

        public static void showError(LanguageListView $this, String err) {
        }
    }
}
