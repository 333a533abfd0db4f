/*
 * Pairs a verse number with a chapter code to identify one selected verse. Equality and hashCode
 * use both fields, and a null chapter code equals only another null code.
 */
package app.bible.chapter;

import java.util.Objects;

public final class SelectedVerse {
    public String chapterCode;
    public int verseNum;

    /**
     * Verse -1 never matches a row, because ChapterAdapter compares against position + 1, which is
     * at least 1.
     */
    public SelectedVerse() {
        this(-1, "");
    }

    public SelectedVerse(int verseNum, String chapterCode) {
        this.verseNum = verseNum;
        this.chapterCode = chapterCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelectedVerse)) {
            return false;
        }
        SelectedVerse selectedVerse = (SelectedVerse) other;
        return this.verseNum == selectedVerse.verseNum && Objects.equals(this.chapterCode, selectedVerse.chapterCode);
    }

    @Override
    public int hashCode() {
        // Example: verse 3 with a null chapter code hashes to 93.
        return (this.verseNum * 31) + (this.chapterCode != null ? this.chapterCode.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SelectedVerse(verseNum=" + this.verseNum + ", chapterCode=" + this.chapterCode + ')';
    }

    public final String getChapterCode() {
        return this.chapterCode;
    }

    public final int getVerseNum() {
        return this.verseNum;
    }
}
