/*
 * Holds a result count and a chapter list, which Gson fills from the JSON key results.
 */
package com.belnorex.bible.verses.biblegateway.topicalbible.model

import com.google.gson.annotations.SerializedName

data class TopicalBibleListModel (
    var count:Int=0,
    @SerializedName("results")
    var chapterModels: ArrayList<ChapterModel>?=null
        )
