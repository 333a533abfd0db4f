/*
 * Holds a day's image URL, date string and topic, all required and non-null.
 */
package com.belnorex.bible.verses.biblegateway.topicalbible.model

data class TopicalDayModel(
    var image_url: String,
    var date: String,
    var topic: TodayTopic
)
