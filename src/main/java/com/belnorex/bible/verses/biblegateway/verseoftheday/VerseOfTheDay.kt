package com.belnorex.bible.verses.biblegateway.verseoftheday

/**
 * VerseOfTheDay holds a verse of the day with its reflection and prayer.
 */
data class VerseOfTheDay(
    var id: Long,
    var verses_text: String,
    var chapter_num: String,
    var verse_num: String,
    var book_name: String,
    var book_id: String,
    var reflection: String,
    var prayer: String,
    var chapter_usfm: String,
    var date: String
)
