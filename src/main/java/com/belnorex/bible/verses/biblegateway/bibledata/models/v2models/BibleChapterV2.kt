package com.belnorex.bible.verses.biblegateway.bibledata.models.v2models

data class BibleChapterV2(var id:Long,var chapter_human:String,var chapter_usfm:String,var copyright_text:String? = null,var copyright_html:String? = null,
                          var audio_title:String? = null,var language_id:Long,var version_id:Long, var book_id:Long,var verse_count:Long, var content:String? = null,
                          var copyright_type:String? = null,var copyright_detail:String? = null,var audio_format_mp3_32k:String? = null,var audio_format_hls:String? = null) {
    /**
     * Declared in the body, so bookName and verses start as null and are left out of equals,
     * hashCode, toString and copy.
     */
    var bookName: String? = null
    var verses: List<BibleVerseV2>? = null
}
