/*
 * Callbacks handed to the verse action sheet through ActionSheetController, one per verse action
 * plus dismissal.
 */
package app.bible.repository;

public interface ActionSheetListener {

    void onHighlight();

    void onNote();

    void onCompareVerse();

    void onCopy();

    void onShare();

    void onDismiss();

    void onBookmark();
}
