/*
 * Callbacks the picker panel uses to report its outcome: a color applied to the selected verses,
 * highlights removed from them, or the panel dismissed.
 */
package app.reader.colorpicker;

import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVerseV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight;

import java.util.ArrayList;

public interface ColorPickerListener {


    void onHighlightsRemoved(ArrayList<BibleVerseV2> verseSelections);

    void onDismiss();

    void onColorApplied(ColorHighlight color, ArrayList<BibleVerseV2> verseSelections);
}
