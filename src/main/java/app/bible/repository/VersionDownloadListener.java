package app.bible.repository;

/**
 * Receives the outcome of a version download, with the id of that version.
 */
public interface VersionDownloadListener {
    /**
     * Called when the download or its parsing failed.
     */
    void notifyFailed(long versionId);

    /**
     * Called once the downloaded version has been stored.
     */
    void notifyComplete(long versionId);
}
