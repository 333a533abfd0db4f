package app.bible.upload;

/**
 * onStatusChanged pairs the recording flag with a status text in one call.
 */
public interface ReadingCallback {
    void onStatusChanged(boolean isRecording, String status);
    void onTextReceived(String text);
    void onComplete();
}
