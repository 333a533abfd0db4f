/*
 * Bundles a verse with its book, version, a verse list and prayer and thoughts text.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.models

data class BibleVerseComplete(

    var verse_obj: BibleVerse ?= null,

    var book_obj: Book ?= null,

    var bibleV_obj: BibleVersion ?= null,

    val versesArr: List<BibleVerse>?= null,

    var prayer: String = "",

    var thoughts: String = ""
)
