/*
 * Gson-mapped record of one highlighted verse, shaped like VerseBookmarkV2 but with an added
 * ColorHighlight color.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models

import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight

import com.google.gson.annotations.SerializedName

data class VerseHighlightV2(
    val id_highlight: Long? = null,

    @SerializedName("time_stamp_added")
    val timestampAdded: String,

    val verse_num: String,
    val chapter_id: Long,
    val book_id: Long,
    val version_id: Long,
    val language_id: Long,

    @SerializedName("verse_content")
    var verseContent: String,

    var chapter_code: String,
    var book_name: String,
    val color: ColorHighlight,
    var sync_status: String?
)
