package com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments;

import java.util.ArrayList;

/**
 * One thought (level 0) or reply (level 1) posted under a verse of the day. subComments stays null
 * until the replies are loaded.
 */
public final class VotdUserComment {
    private long id;
    private long parent_id;
    private String user_id;
    private String comment;
    private int level;
    private ArrayList<VotdUserComment> subComments;

    public long getId() {
        return id;
    }

    public long getParent_id() {
        return parent_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getLevel() {
        return level;
    }

    public ArrayList<VotdUserComment> getSubComments() {
        return subComments;
    }

    public void setSubComments(ArrayList<VotdUserComment> subComments) {
        this.subComments = subComments;
    }
}
