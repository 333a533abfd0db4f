package app.stories.adapter;

/**
 * The read and unread buttons both report a read toggle; the share button reports a share.
 */
public interface MarkReadListener {
    void onReadToggled();

    void onShareClicked();
}
