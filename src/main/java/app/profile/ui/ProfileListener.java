/*
 * Callbacks a host implements to receive the six click events of the profile screen.
 */
package app.profile.ui;

public interface ProfileListener {

    void onSignInClick();

    void onNotesClick();

    void onBookmarksClick();

    void onHighlightsClick();

    void onSyncClick();

    void onProfileIconClick();
}
