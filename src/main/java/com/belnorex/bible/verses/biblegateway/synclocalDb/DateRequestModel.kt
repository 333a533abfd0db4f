/*
 * Wraps one nullable date string, with a default so the object can be built without arguments.
 */
package com.belnorex.bible.verses.biblegateway.synclocalDb

data class DateRequestModel(
    var date: String? = ""
)
