package app.bible.upload;

/**
 * onVersesChecked pairs the verses-present flag with the version code that was checked.
 */
public interface BibleUploadListener {
    void onVersesChecked(boolean versesLoaded, String versionCode);
    void onBookDataSaved(String versionCode);
    void onVersionsSaved();
}
