/*
 * Holds one verse-of-the-day reply as a message, a success flag and the verse, in public fields
 * with plain getters and setters. Nothing here checks or fills them.
 */
package com.belnorex.bible.verses.biblegateway.verseoftheday;

public final class VerseOfTheDayApiResponse {
    public String message;
    public boolean success;
    public VerseOfTheDay votd;

    public final String getMessage() {
        return this.message;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final VerseOfTheDay getVotd() {
        return this.votd;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final void setVotd(VerseOfTheDay votd) {
        this.votd = votd;
    }
}
