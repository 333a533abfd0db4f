/*
 * Tracks the first comments fetch. While it is FETCHING, scroll loading refuses to start.
 */
package com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments;

public enum STATUS {
    UNKNOWN,
    FETCHING,
    SUCCESS,
    FAILED
}
