package com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a verse of the day's comments. commentNextOffset is the link of the next page (its
 * "offset" query parameter), or null on the last page.
 */
public final class VotdLimitComment {
    @SerializedName("count")
    public int commentCount;
    @SerializedName("next")
    public String commentNextOffset;
    @SerializedName("results")
    public ArrayList<VotdUserComment> list;
}
