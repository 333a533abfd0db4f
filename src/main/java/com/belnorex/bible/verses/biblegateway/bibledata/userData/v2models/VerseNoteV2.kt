/*
 * Gson-mapped record of one verse note, keyed like the other verse records, with the note text in
 * note.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models

import com.google.gson.annotations.SerializedName

data class VerseNoteV2(
    var id_comment: Long? = null,

    @SerializedName("time_stamp_added")
    var timestampAdded: String,

    var note: String,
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
