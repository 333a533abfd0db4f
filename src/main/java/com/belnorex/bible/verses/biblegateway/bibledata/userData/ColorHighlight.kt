/*
 * Holds a highlight color as a code string; the id may be null.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.userData

data class ColorHighlight(
    var id_color: Long? = null,
    var colorCode: String
)
