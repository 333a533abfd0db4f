/*
 * Describes a language by numeric id and tag, with flags for audio and popularity.
 */
package com.belnorex.bible.verses.biblegateway.services.responseModels

data class BibleLanguage(
    var id: Int,
    var tag: String,
    var name: String = "",
    var english_name: String = "",
    var has_audio: Boolean,
    var is_popular: Boolean
){

    companion object{
        /**
         * Returns a new English instance on each call, so callers can change its var fields
         * without affecting anyone else.
         */
        fun getEnglishLanguage(): BibleLanguage{
            return BibleLanguage(id = 314, tag = "eng", name = "English", english_name = "", has_audio = true, is_popular = true)
        }
    }
}
