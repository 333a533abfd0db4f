/*
 * Lists the tab title string resources in page order, suggested then all. LanguagePagerAdapter
 * takes its page count from the length of this array.
 */
package app.language.picker;

import com.belnorex.bible.verses.biblegateway.R;

public final class PageTitles {
    public static final Integer[] titleResIds = {Integer.valueOf(R.string.suggested), Integer.valueOf(R.string.all)};

    /**
     * Returns the shared array itself, not a copy.
     */
    public static final Integer[] getTitleResIds() {
        return titleResIds;
    }
}
