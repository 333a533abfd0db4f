/*
 * Declares the single read offered for stored verse highlights.
 */
package app.bible.storage;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseHighlight;

import java.util.List;

public interface VerseHighlightDao {
  List<VerseHighlight> getHighlights();
}
