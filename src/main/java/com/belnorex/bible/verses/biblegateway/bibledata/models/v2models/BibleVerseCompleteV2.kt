/*
 * Bundles an optional chapter, its verse list, and prayer and thoughts text.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.models.v2models

data class BibleVerseCompleteV2(

    var chapter: BibleChapterV2? = null,

    val versesArr: List<BibleVerseV2>? = null,
    var prayer:String="",
    var thoughts:String=""


)
