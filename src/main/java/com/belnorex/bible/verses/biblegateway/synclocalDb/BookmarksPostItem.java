/*
 * Holds one bookmark as ten public String fields, each paired with a getter and a null-checking
 * setter. Nothing here converts or validates the contents, so ids, verse numbers and the timestamp
 * stay exactly as the caller set them.
 */
package com.belnorex.bible.verses.biblegateway.synclocalDb;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarksPostItem {
    /**
     * Every field starts as "" rather than null, so a field that was never set reads back as an
     * empty string.
     */
    public String id_bookmark = "";
    public String time_stamp_added = "";
    /**
     * The verse number is kept as text, so comparing two items by it compares characters: "10"
     * sorts before "9".
     */
    public String verse_num = "";
    public String verse_content = "";
    public String chapter_code = "";
    public String language_id = "";
    public String version_id = "";
    public String book_id = "";
    public String chapter_id = "";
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

    public final String getId_bookmark() {
        return id_bookmark;
    }

    public final String getLanguage_id() {
        return language_id;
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
        // The Kotlin non-null check throws before the assignment when value is null, so the old
        // value stays in place. The fields are public, so assigning them directly skips this
        // check.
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

    public final void setId_bookmark(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        id_bookmark = value;
    }

    public final void setLanguage_id(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        language_id = value;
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
