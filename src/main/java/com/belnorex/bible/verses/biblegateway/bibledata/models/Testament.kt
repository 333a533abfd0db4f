/*
 * Holds one testament record made of a numeric id, type text and description.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.models

data class Testament(var id:Long,var testamentType:String,var description:String)
