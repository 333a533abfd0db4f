/*
 * Describes a book and its chapter count, tied to a version by id.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.models.v2models

data class BookV2(

    var id: Long,
    var name: String,
    var code: String,
    var chapters: Long,
    var version_id: Long
) {
    /**
     * Outside the constructor, so equals, hashCode and copy ignore it.
     */
    var data: List<BibleChapterV2>? = null

}
