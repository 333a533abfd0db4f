/*
 * Lists the seven font resources the reader offers and maps each one to a display name.
 * fontResIds, isKnownFont and getFontName each list the same seven ids, so adding or removing a
 * font means changing all three. Callers get the ids in the order fontResIds lists them.
 * PrefKeys.PrefsAccessor.getFontStyle uses isKnownFont to reject a saved id that is not in this
 * set.
 */
package app.bible.data;

import com.belnorex.bible.verses.biblegateway.R;

public final class FontOptions {

    public static final class FontOptionsCompanion {
        public FontOptionsCompanion() {
        }

        public final int[] getFontResIds() {
            return FontOptions.getFontResIds();
        }

        /**
         * Returns true for exactly the seven ids in fontResIds and false for any other int,
         * including 0.
         */
        public final boolean isKnownFont(int fontResId) {
            switch (fontResId) {
                case R.font.dayrom:
                case R.font.cadman_roman:
                case R.font.menuetto:
                case R.font.kingthings_petrock_light:
                case R.font.dancing_script:
                case R.font.cloister_black:
                case R.font.barlow_condensed:
                    return true;
                default:
                    return false;
            }
        }
        public final String getFontName(int fontResId) {
            String str;
            switch (fontResId) {
                case R.font.dayrom:
                    str = "Roman";
                    break;
                case R.font.cadman_roman:
                    str = "Cadman";
                    break;
                case R.font.menuetto:
                    str = "Menuetto";
                    break;
                case R.font.kingthings_petrock_light:
                    str = "King thing";
                    break;
                case R.font.dancing_script:
                    str = "Dancing script";
                    break;
                case R.font.cloister_black:
                    str = "Cloister";
                    break;
                case R.font.barlow_condensed:
                    str = "Barlow";
                    break;
                // An unknown id falls through to "Day roman", which differs from the "Roman"
                // returned for R.font.dayrom itself.
                default:
                    str = "Day roman";
                    break;
            }
            return str;
        }
    }

    /**
     * Both getters return this array directly, so all callers share it.
     */
    public static final int[] fontResIds;
    public static final FontOptionsCompanion companion;

    static {
        companion = new FontOptionsCompanion();
        fontResIds = new int[]{R.font.dayrom, R.font.cadman_roman, R.font.menuetto, R.font.kingthings_petrock_light, R.font.dancing_script, R.font.cloister_black, R.font.barlow_condensed};
    }

    public static final int[] getFontResIds() {
        return fontResIds;
    }
}
