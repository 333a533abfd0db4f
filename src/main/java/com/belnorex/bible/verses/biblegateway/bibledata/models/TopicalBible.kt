/*
 * Holds one topic entry; Gson maps the JSON keys tp and popular onto topic and flag.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.models

import com.google.gson.annotations.SerializedName

data class TopicalBible(
    @SerializedName("tp")var topic:String,
    @SerializedName("popular")var flag:String,
    var id:Int
)
