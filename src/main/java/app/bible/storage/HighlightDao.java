/*
 * Declares the bulk highlight-colour write and the capped highlight read, both implemented by
 * HighlightDaoImpl.
 */
package app.bible.storage;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight;

import java.util.List;

public interface HighlightDao {

    void insertHighlights(List<ColorHighlight> highlights);

    List<ColorHighlight> getAllHighlights();
}
