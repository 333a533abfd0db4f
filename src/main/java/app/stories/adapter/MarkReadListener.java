package app.stories.adapter;

/**
 * The two opposite read-state changes arrive as separate callbacks with no arguments.
 */
public interface MarkReadListener {
    void onMarkAsRead();

    void onMarkAsUnread();
}
