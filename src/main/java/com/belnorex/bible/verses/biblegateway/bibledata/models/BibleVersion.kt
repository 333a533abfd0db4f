/*
 * Holds one Bible version record; unset name fields default to King James Version.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.models

data class BibleVersion(
    var id:Long,var versionName:String = "King James Version",var versionShortName:String = "KJV",var description:String = "")
