/*
 * Holds a comment's text and a string timestamp for a verse, along with that verse's book and
 * Bible version objects.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.userData

import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVerse
import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVersion
import com.belnorex.bible.verses.biblegateway.bibledata.models.Book

/**
 * The id, timestamp, text and verse are vars that can change in place, but the book and version
 * cannot.
 */
data class VerseComment(
    var id_comment: Long? = null,
    var timestampAdded: String,
    var comment: String,

    var verse: BibleVerse,
    val book_obj: Book,

    val bibleVersion_obj: BibleVersion
)
