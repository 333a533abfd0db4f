/*
 * Stores one verse note as eleven public String fields: the note text, an id, a time added, and
 * the verse, chapter, book, version and language fields that the bookmark and highlight items also
 * carry. Each field starts empty and has a getter and a setter, and the setters refuse null.
 */
package com.belnorex.bible.verses.biblegateway.synclocalDb;

import kotlin.jvm.internal.Intrinsics;

public final class NotesPostItem {
    public String id_comment = "";
    public String time_stamp_added = "";
    /**
     * The note body may be any length or empty. An item never given a note keeps "", and this
     * class cannot tell it apart from one whose note was set to "".
     */
    public String note = "";
    public String verse_num = "";
    public String chapter_id = "";
    public String book_id = "";
    public String version_id = "";
    public String language_id = "";
    /**
     * verse_content and book_name are set independently of verse_num and book_id. This class keeps
     * no link between them, so updating one leaves the other as it was.
     */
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

    public final void setBook_id(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        book_id = value;
    }

    public final void setBook_name(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        book_name = value;
    }

    public final void setChapter_code(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        chapter_code = value;
    }

    public final void setChapter_id(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        chapter_id = value;
    }

    public final void setId_comment(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        id_comment = value;
    }

    public final void setLanguage_id(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        language_id = value;
    }

    public final void setNote(String value) {
        // A null argument makes the Kotlin check throw before note is written. Assigning the
        // public field directly bypasses that check.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        note = value;
    }

    public final void setTime_stamp_added(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        time_stamp_added = value;
    }

    public final void setVerse_content(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        verse_content = value;
    }

    public final void setVerse_num(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        verse_num = value;
    }

    public final void setVersion_id(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        version_id = value;
    }
}
