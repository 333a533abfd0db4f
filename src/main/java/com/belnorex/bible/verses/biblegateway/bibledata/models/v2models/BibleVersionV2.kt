/*
 * Describes a Bible version; its body-declared book list is ignored by data-class equality and
 * copy.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.models.v2models

data class BibleVersionV2(
    var id: Long,
    var name: String,
    var code: String,
    var has_audio: Boolean,
    var description: String,
    var language: Long,

)
{
    var data:List<BookV2>?=null
}
