package app.bible.repository;

/**
 * Callbacks for the verse action sheet, set through ActionSheetController.showVerseActionSheet.
 */
public interface ActionSheetListener {

    void onHighlight();

    void onNote();

    void onColorSelected();

    void onCopy();

    void onShare();

    void onFontChanged();

    void onClose();
}
