/*
 * Receives the color of a tapped swatch; ColorPickerPanel implements it.
 */
package app.reader.colorpicker;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight;

public interface ColorSelectionListener {
    void onColorSelected(ColorHighlight color);
}
