/*
 * Pairs a nullable text fragment with a nullable index that defaults to 0.
 */
package com.belnorex.bible.verses.biblegateway.topicalbible.model

data class SubContent(var subContent: String? = null, var index: Int? = 0)
