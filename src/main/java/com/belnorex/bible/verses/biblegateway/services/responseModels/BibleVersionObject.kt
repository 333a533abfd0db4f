/*
 * Describes one version: its id, code, language, version name and info URL.
 */
package com.belnorex.bible.verses.biblegateway.services.responseModels

 data class BibleVersionObject(
    var id: Long,
    var code: String,
    var language: String,
    var version: String,
    var info_url: String
)
