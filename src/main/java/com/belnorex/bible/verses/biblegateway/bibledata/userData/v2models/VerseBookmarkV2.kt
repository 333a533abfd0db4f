/*
 * Gson-mapped record of one bookmarked verse, located by verse number plus chapter, book, version
 * and language ids.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models

import com.google.gson.annotations.SerializedName

/**
 * Fields without an annotation use their own property names as JSON keys, and id_bookmark defaults
 * to null.
 */
data class VerseBookmarkV2(
    val id_bookmark: Long? = null,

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
    var sync_status: String?
)
