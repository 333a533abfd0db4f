/*
 * Holds a fixed palette of 21 color strings in "#rrggbb" form. Both getters on the nested
 * companion end at getHexColors and return the one shared array.
 */
package app.bible.data;

public final class ColorPalette {

    public static final class ColorPaletteCompanion {
        public ColorPaletteCompanion() {
        }

        public final String[] getColors() {
            return getColorsFromPalette();
        }

        public final String[] getColorsFromPalette() {
            return ColorPalette.getHexColors();
        }

    }

    public static final ColorPaletteCompanion companion = new ColorPaletteCompanion();
    /**
     * The field is not final and the getters return it without copying, so an element write or a
     * reassignment is seen by every later caller.
     */
    public static String[] hexColors;


    static {
        hexColors = new String[]{"#f44336", "#e53935", "#e57373", "#f48fb1", "#e91e63", "#c51162", "#ce93d8", "#212121", "#4a148c", "#b388ff", "#82b1ff", "#607d8b", "#006064", "#564563", "#004d40", "#4caf50", "#558b2f", "#cddc39", "#888888", "#f57f17", "#8d6e63"};
    }

    public static final String[] getHexColors() {
        return hexColors;
    }

}
