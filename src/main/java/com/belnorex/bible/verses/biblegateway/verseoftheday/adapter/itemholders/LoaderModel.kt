package com.belnorex.bible.verses.biblegateway.verseoftheday.adapter.itemholders

/**
 * Loader state of one row: whether that row's replies are loading, and the row's position.
 */
data class LoaderModel(val isLoading: Boolean, val position: Int)
