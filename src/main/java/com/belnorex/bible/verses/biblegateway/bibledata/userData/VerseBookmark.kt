/*
 * Bundles a bookmarked verse with its book and Bible version objects and a text timestamp.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.userData

import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVerse
import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVersion
import com.belnorex.bible.verses.biblegateway.bibledata.models.Book

/**
 * Every field is a val, so a change needs copy(); the id defaults to null.
 */
data class VerseBookmark(
val id_bookmark: Long? = null,
val timestampAdded: String,

val verse: BibleVerse,
val book_obj: Book,

val bibleVersion_obj: BibleVersion
)
