/*
 * Identifies a chapter by version id, book id and chapter number string. Equality and the hash use
 * all three fields, so it can serve as a map or set key. ReadingTimer stores one and saves it as
 * the last reading chapter.
 */
package app.reading.tracker;

import kotlin.jvm.internal.Intrinsics;

public final class ChapterIdentifier {

    public final long bibleVersion, bookId;

    public final String chapterNum;

    public ChapterIdentifier(long bibleVersion, long bookId, String chapterNum) {
        Intrinsics.checkNotNullParameter(chapterNum, "chapterNum");
        this.bibleVersion = bibleVersion;
        this.bookId = bookId;
        this.chapterNum = chapterNum;
    }

    public final long getBibleVersion() {
        return bibleVersion;
    }

    public final long getBookId() {
        return bookId;
    }

    public final String getChapterNum() {
        return chapterNum;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof ChapterIdentifier) {
            ChapterIdentifier rhs = (ChapterIdentifier) other;
            // Chapter numbers compare as strings, so "1" and "01" are different chapters.
            return this.bibleVersion == rhs.bibleVersion && this.bookId == rhs.bookId && Intrinsics.areEqual(this.chapterNum, rhs.chapterNum);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The standard 31-multiplier hash matches equals: equal ids and equal chapter strings
        // always give the same hash.
        int result = Long.hashCode(this.bibleVersion);
        result = 31 * result + Long.hashCode(this.bookId);
        result = 31 * result + (this.chapterNum != null ? this.chapterNum.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ChapterIdentifier(bibleV=" + this.bibleVersion + ", bookId=" + this.bookId + ", chapterNum=" + this.chapterNum + ")";
    }
}
