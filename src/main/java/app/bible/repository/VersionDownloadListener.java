package app.bible.repository;

/**
 * Receives notifications that carry a long value.
 */
public interface LongEventListener {
    /**
     * Takes a progress value of type long while work is still running.
     */
    void notifyProgress(long progress);

    /**
     * Called with an id rather than a progress value.
     */
    void notifyComplete(long id);
}
