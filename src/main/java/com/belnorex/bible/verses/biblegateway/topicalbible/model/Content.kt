/*
 * Describes one chapter's text, references and book name, with defaults for the language, book and
 * chapter ids.
 */
package com.belnorex.bible.verses.biblegateway.topicalbible.model

import com.google.gson.annotations.SerializedName

data class Content(
    var content: String? = null,
    var chapter_usfm: String? = null,
    var chapter_human: String? = null,
    var book_name: String? = null,
    var language_id: Long? = 1,
    var book_id: Long? = 4301,
    @SerializedName("id")
    var chapter_id: Long? = 1,
)
