/*
 * Immutable value identifying a selected verse by verse number, chapter, book, Bible version and
 * language. equals and hashCode use all five fields, so two selections match only when every part
 * is equal. createDefault builds a fixed selection with constant ids.
 */
package app.bible.data;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedVerseData {

    public static final SelectedVerseData.Companion Companion = new SelectedVerseData.Companion();
    /**
     * Nullable. Compared with null-safe equality, and a null value hashes as 0.
     */
    public  final String verseNum;
    /**
     * A boxed Long so that it can be null, which a primitive id cannot.
     */
    public  final Long chapterId;
    public  final long bookId;
    public  final long bibleVersionId;
    public  final long languageId;

    public final String getVerseNum() {
        return this.verseNum;
    }

    public final Long getChapterId() {
        return this.chapterId;
    }

    public final long getBibleVersionId() {
        return this.bibleVersionId;
    }

    public final long getLanguageId() {
        return this.languageId;
    }

    public SelectedVerseData(String verseNum, Long chapterId, long bookId, long bibleVersionId, long languageId) {
        super();

        this.bookId = bookId;
        this.bibleVersionId = bibleVersionId;
        this.languageId = languageId;
        this.verseNum = verseNum;
        this.chapterId = chapterId;

    }

    @Override
    public boolean equals(Object other) {
        // Identical references return true without comparing any fields.
        if (this != other) {
            if (other instanceof SelectedVerseData) {
                SelectedVerseData that = (SelectedVerseData)other;
                // Intrinsics.areEqual treats two nulls as equal, so instances with null verse
                // numbers and null chapters can still match.
                if ((Intrinsics.areEqual(this.verseNum, that.verseNum)) && (Intrinsics.areEqual(this.chapterId, that.chapterId)) && this.bookId == that.bookId && this.bibleVersionId == that.bibleVersionId && this.languageId == that.languageId) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String verse = this.verseNum;
        // Each field is folded in as result*31 + field hash, in declaration order. For example,
        // verseNum "1" gives 49 and then 49*31 = 1519 before the chapter is added.
        int result = (verse != null ? verse.hashCode() : 0) * 31;
        Long chapter = this.chapterId;
        return ((((result + (chapter != null ? chapter.hashCode() : 0)) * 31 + Long.hashCode(this.bookId)) * 31 + Long.hashCode(this.bibleVersionId)) * 31 + Long.hashCode(this.languageId));
    }

    @Override
    public String toString() {
        return "SelectedVerseDataV2(verseNum=" + this.verseNum + ", chapterId=" + this.chapterId + ", bookId=" + this.bookId + ", bibleVersionId=" + this.bibleVersionId + ", languageId=" + this.languageId + ")";
    }

    public static final class Companion {
        public Companion() {
        }

        public final SelectedVerseData createDefault() {
            // Each call returns a new instance, and all such instances are equal to one another.
            return new SelectedVerseData("1", 75633L, 4301L, 76L, 314L);

        }
    }

}
