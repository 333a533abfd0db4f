package com.belnorex.bible.verses.biblegateway.topicalbible.model

import e.g.e.v.c_2

/**
 * Both fields have defaults, but chapterModels starts null rather than empty, so callers must
 * null-check it.
 */
data class TopicalBibleListModel (
    var count:Int=0,
    @c_2("results")
    var chapterModels: ArrayList<ChapterModel>?=null
        )
