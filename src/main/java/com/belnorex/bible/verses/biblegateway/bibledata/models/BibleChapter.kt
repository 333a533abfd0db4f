/*
 * Holds one chapter's verses with its number, book and version, mostly nullable.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.models

data class BibleChapter(
    val verses: List<BibleVerse>?,
    val chapterNumber: Int,
    val book: Book?,
    val bibleVersion: BibleVersion?
)
