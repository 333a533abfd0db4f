package com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models

import e.g.e.v.c_2

/**
 * Equality covers every field, so copies differing only in id_bookmark or sync_status compare
 * unequal.
 */
data class VerseBookmarkV2(
    val id_bookmark: Long? = null,

    @c_2("time_stamp_added")
    val timestampAdded: String,

    val verse_num: String,
    val chapter_id: Long,
    val book_id: Long,
    val version_id: Long,
    val language_id: Long,

    @c_2("verse_content")
    var verseContent: String,

    var chapter_code: String,
    var book_name: String,
    var sync_status: String?
)
