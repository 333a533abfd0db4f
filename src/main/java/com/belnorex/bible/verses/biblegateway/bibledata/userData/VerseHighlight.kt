/*
 * Ties a ColorHighlight to a verse, with its book, its Bible version and a string timestamp.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.userData

import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVerse
import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVersion
import com.belnorex.bible.verses.biblegateway.bibledata.models.Book

/**
 * Every field is a val, so changing the color or verse means making a new object through copy().
 */
data class VerseHighlight(
val id_highlight: Long? = null,
val timestampAdded: String,
val color: ColorHighlight,
val verse: BibleVerse,
val book_obj: Book,

val bibleVersion_obj: BibleVersion
)
