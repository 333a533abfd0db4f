/*
 * Holds a story series' title, short intro and cover image string.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.models

data class BiblicalStorySeries(

    var id: Long? = null,

    var title: String,

    var shortIntro: String,

    var coverImage: String

)
