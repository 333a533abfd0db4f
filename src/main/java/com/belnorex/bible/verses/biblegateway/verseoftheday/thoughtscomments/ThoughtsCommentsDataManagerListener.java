/*
 * Notified by the data manager when a comment load ends, whether it succeeded or failed.
 */
package com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments;

public interface ThoughtsCommentsDataManagerListener {
    void didFinishLoadingComments();
}
