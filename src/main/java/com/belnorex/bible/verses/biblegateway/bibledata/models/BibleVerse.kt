/*
 * Holds one verse's text, chapter, verse number and book id, plus user-attached state.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.models

import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight
import com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseComment

data class BibleVerse(
    var id: Long ?= null,

    var verseText: String,

    var chapterNumber: String,

    var verseNumber: String,

    var book: Long,
) {
    /**
     * Declared in the body, so data-class equals, hashCode, copy and toString ignore the
     * highlight, note and bookmark.
     */
    var colorHighlight: ColorHighlight?= null

    var note: VerseComment?= null

    var bookmarked: Boolean? = false

}
