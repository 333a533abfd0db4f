/*
 * Groups a list of Content entries with a verse range and a topic id, all nullable.
 */
package com.belnorex.bible.verses.biblegateway.topicalbible.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ChapterModel(
    @SerializedName("chapter")
    var contentList: ArrayList<Content>? = null,
    var verse_from: String? = null,
    var verse_to: String? = null,
    var topic_id: String? = null
)
