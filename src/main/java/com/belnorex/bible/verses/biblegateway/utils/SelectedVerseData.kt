package com.belnorex.bible.verses.biblegateway.utils

/**
 * This models the selected verse data with the verse number, chapter number, book id, and
 * bible version.
 */
data class SelectedVerseData(
    val verseNum: String,
    val chapterNum: String,
    val bookId: Long,
    val bibleV: Long
)
