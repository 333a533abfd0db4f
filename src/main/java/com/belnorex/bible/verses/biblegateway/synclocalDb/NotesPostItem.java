package com.belnorex.bible.verses.biblegateway.synclocalDb;

import kotlin.jvm.internal.Intrinsics;

/**
 * One note on a verse, held as plain strings. The ids, verse number and time stamp are text, not
 * numbers, so comparisons on them are textual.
 */
public final class NotesPostItem {
    /**
     * Each field starts as an empty string. The public fields can still be assigned directly,
     * which skips the setters.
     */
    public String id_comment = "";
    public String time_stamp_added = "";
    /**
     * The note text is kept apart from verse_content, so changing the note leaves the stored verse
     * untouched.
     */
    public String note = "";
    public String verse_num = "";
    public String chapter_id = "";
    public String book_id = "";
    public String version_id = "";
    public String language_id = "";
    public String verse_content = "";
    public String chapter_code = "";
    public String book_name = "";

    public final String getBook_id() {
        return book_id;
    }

    public final String getBook_name() {
        return book_name;
    }

    public final String getChapter_code() {
        return chapter_code;
    }

    public final String getChapter_id() {
        return chapter_id;
    }

    public final String getId_comment() {
        return id_comment;
    }

    public final String getLanguage_id() {
        return language_id;
    }

    public final String getNote() {
        return note;
    }

    public final String getTime_stamp_added() {
        return time_stamp_added;
    }

    public final String getVerse_content() {
        return verse_content;
    }

    public final String getVerse_num() {
        return verse_num;
    }

    public final String getVersion_id() {
        return version_id;
    }

    public final void setBook_id(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        book_id = str;
    }

    public final void setBook_name(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        book_name = str;
    }

    public final void setChapter_code(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        chapter_code = str;
    }

    public final void setChapter_id(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        chapter_id = str;
    }

    public final void setId_comment(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        id_comment = str;
    }

    public final void setLanguage_id(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        language_id = str;
    }

    /**
     * Replaces the note text only. The verse and location fields keep their values.
     */
    public final void setNote(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        note = str;
    }

    public final void setTime_stamp_added(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        time_stamp_added = str;
    }

    public final void setVerse_content(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        verse_content = str;
    }

    public final void setVerse_num(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        verse_num = str;
    }

    public final void setVersion_id(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        version_id = str;
    }
}
