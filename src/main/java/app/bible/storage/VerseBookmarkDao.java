/*
 * Contract for reading every saved verse bookmark as one list.
 */
package app.bible.storage;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseBookmark;

import java.util.List;

public interface VerseBookmarkDao {
    List<VerseBookmark> getAllBookmarks();
}
