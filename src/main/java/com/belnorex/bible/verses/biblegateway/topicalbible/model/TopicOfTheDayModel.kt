/*
 * Pairs a success string with one TopicalDayModel.
 */
package com.belnorex.bible.verses.biblegateway.topicalbible.model

import com.google.gson.annotations.SerializedName

data class TopicOfTheDayModel(
    var success: String,
    @SerializedName("topic_of_day")
    var topicModel: TopicalDayModel
)
