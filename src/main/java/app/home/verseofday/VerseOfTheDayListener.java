/*
 * Receives taps from the verse card: opening it or sharing the loaded verse.
 */
package app.home.verseofday;

import com.belnorex.bible.verses.biblegateway.verseoftheday.VerseOfTheDay;

public interface VerseOfTheDayListener {
    public void onVerseOpened();
    public void onVerseShared(VerseOfTheDay verse);
}
