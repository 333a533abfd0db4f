/*
 * Holds a numeric id with two non-null strings, tp and popular.
 */
package com.belnorex.bible.verses.biblegateway.topicalbible.model

data class TodayTopic(
    var id: Long,
    var tp: String,
    var popular: String
)
