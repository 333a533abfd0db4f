/*
 * Mutable holder for one topic result's chapter, verse range and sub-content list.
 */
package com.belnorex.bible.verses.biblegateway.topicalbible.model

/**
 * The strings and the list default to null, while the four ids default to fixed numbers.
 */
data class TopicResultDetails(
    var chapter_usfm:String?=null,
    var chapter_human:String?=null,
    var verse_from:String?=null,
    var verse_to:String?=null,
    var topic_id:String?=null,
    var subContentList:ArrayList<SubContent>?=null,
    var book_name:String?=null,
    var language_id:Long?=1,
    var book_id:Long?=4301,
    var chapter_id:Long?=1,
    var version_id:Long?=76
)
