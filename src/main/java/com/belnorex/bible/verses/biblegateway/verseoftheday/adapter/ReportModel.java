/*
 * Carries one mutable title, set by the constructor or the setter and read back unchanged.
 */
package com.belnorex.bible.verses.biblegateway.verseoftheday.adapter;

public final class ReportModel {
    public String title;

    public ReportModel(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
