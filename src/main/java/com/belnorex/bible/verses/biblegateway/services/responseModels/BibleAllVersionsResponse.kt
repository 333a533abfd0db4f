/*
 * Holds the list of BibleVersionObject entries under all_versions.
 */
package com.belnorex.bible.verses.biblegateway.services.responseModels

data class BibleAllVersionsResponse(
    var all_versions: List<BibleVersionObject>
)
