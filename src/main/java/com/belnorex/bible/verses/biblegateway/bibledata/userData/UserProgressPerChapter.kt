/*
 * Links seconds spent to a chapter, kept as a string, within a book and a Bible version, by their
 * ids.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.userData

data class UserProgressPerChapter(
    val id_user_progress: Long? = null,
    val chapter_num: String,
    val book_id:Long,
    val bible_version_id:Long,
    val time_spent_in_sec: Long

)
