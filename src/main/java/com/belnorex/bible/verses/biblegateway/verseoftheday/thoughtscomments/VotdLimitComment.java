package com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of reflections: the total count, the link of the next page (null on the last page,
 * its "offset" query parameter addresses that page) and this page's items.
 */
public final class VotdLimitComment {
    @SerializedName("count")
    public int commentCount;
    @SerializedName("next")
    public String commentNextOffset;
    @SerializedName("results")
    public ArrayList<VotdUserComment> list;
}
