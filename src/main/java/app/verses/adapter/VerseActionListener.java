/*
 * Callback contract that the bookmark, highlight and note adapters use to report row taps as open
 * and delete-icon taps as delete, each passing the item at the tapped position.
 */
package app.verses.adapter;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2;

public interface VerseActionListener {
    void onHighlightOpen(VerseHighlightV2 highlight);

    void onHighlightDelete(VerseHighlightV2 highlight);

    void onNoteOpen(VerseNoteV2 comment);

    void onNoteDelete(VerseNoteV2 comment);

    void onBookmarkOpen(VerseBookmarkV2 bookmark);

    void onBookmarkDelete(VerseBookmarkV2 bookmark);
}
