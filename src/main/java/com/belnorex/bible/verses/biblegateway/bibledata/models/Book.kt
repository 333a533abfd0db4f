/*
 * Holds one book record, with its testament and version stored as Long values.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.models

data class Book(var id:Long,var bookName:String,var description:String,var testament:Long,var bibleVersion:Long)
