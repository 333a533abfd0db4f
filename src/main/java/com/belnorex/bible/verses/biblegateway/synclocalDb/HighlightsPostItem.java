/*
 * Carries one highlighted verse as eleven public String fields, each defaulting to "" and each
 * with a getter and a setter. The fields match those of BookmarksPostItem, apart from the name of
 * the id field, with a color added. Values are stored as given, and no field is parsed, trimmed or
 * checked against another.
 */
package com.belnorex.bible.verses.biblegateway.synclocalDb;

import kotlin.jvm.internal.Intrinsics;

public final class HighlightsPostItem {
    /**
     * A new item has an empty id until setId_highlight or a direct assignment gives it one.
     */
    public String id_highlight = "";
    public String time_stamp_added = "";
    /**
     * verse_num is a string like the ids, so sorting items by it follows text order, not numeric
     * order.
     */
    public String verse_num = "";
    public String chapter_id = "";
    public String book_id = "";
    public String version_id = "";
    public String language_id = "";
    public String verse_content = "";
    public String chapter_code = "";
    public String book_name = "";
    /**
     * The color is free text here, and nothing in this class limits it to a format, so an empty or
     * malformed value is stored as it is.
     */
    public String color = "";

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

    public final String getColor() {
        return color;
    }

    public final String getId_highlight() {
        return id_highlight;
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

    public final void setColor(String value) {
        // Passing null makes the Kotlin check throw before color changes, so a failed call leaves
        // the previous color in place.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        color = value;
    }

    public final void setId_highlight(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        id_highlight = value;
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
