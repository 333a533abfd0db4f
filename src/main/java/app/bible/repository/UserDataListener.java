/*
 * Receives verse comments, highlights and bookmarks, one method per kind, each handed a whole list
 * rather than single items.
 */
package app.bible.repository;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseBookmark;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseComment;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseHighlight;

import java.util.List;

/**
 * Callback interface for user data updates (bookmarks, highlights, comments).
 */
public interface UserDataListener {
    void onComments(List<VerseComment> comments);
    void onHighlights(List<VerseHighlight> highlights);
    void onBookmarks(List<VerseBookmark> bookmarks);
}
