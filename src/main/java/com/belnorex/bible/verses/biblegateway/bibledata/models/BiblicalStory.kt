/*
 * Holds one story's title, content and summary, with view, like and share counts starting at zero.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.models

data class BiblicalStory(

    var id: Long?=null,

    var cyveVexSeries: Long,

    var title: String,
    var content: String,
    var summary: String = "",

    var sno: Int,
    var views: Int = 0,
    var likes: Int = 0,
    var shares: Int = 0,

    var markedAsRead: Boolean = false
)
