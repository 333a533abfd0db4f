/*
 * Holds one verse's text and number, keyed by its chapter, language, version and book ids.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.models.v2models

import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2

data class BibleVerseV2(

    var id: Long? = null,
    var chapter_id: Long,
    var language_id: Long,
    var version_id: Long,
    var book_id: Long,
    var content: String,
    var verse_number: String

) {

    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it, as with note and
     * bookmarked.
     */
    var colorHighlight: ColorHighlight? = null

    var note: VerseNoteV2? = null

    var bookmarked:Boolean?=false
}
