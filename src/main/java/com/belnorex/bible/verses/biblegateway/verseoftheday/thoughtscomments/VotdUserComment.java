package com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments;

import java.util.ArrayList;

/**
 * One thought (level 0) or reply (level 1) posted under a verse of the day. A thought's parent_id
 * is its own id; a reply's is the thought it answers. subComments stays null until the replies
 * are loaded; liked is this device's like state, set when a like toggles.
 */
public final class VotdUserComment {
    private long id;
    private long parent_id;
    private String user_id;
    private String username;
    private String comment;
    private int level;
    private int likes;
    private int replies;
    private boolean liked;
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

    public String getUsername() {
        return username;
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

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getReplies() {
        return replies;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public ArrayList<VotdUserComment> getSubComments() {
        return subComments;
    }

    public void setSubComments(ArrayList<VotdUserComment> subComments) {
        this.subComments = subComments;
    }
}
