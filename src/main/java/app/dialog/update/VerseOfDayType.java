/*
 * Lists four verse-of-day content kinds; the constructor ignores its number.
 */
package app.dialog.update;

public enum VerseOfDayType {

    votdImg(1),
    votdTxt(2),
    reflectionTxt(3),
    prayerTxt(4);

    VerseOfDayType(int i) {
    }

}
