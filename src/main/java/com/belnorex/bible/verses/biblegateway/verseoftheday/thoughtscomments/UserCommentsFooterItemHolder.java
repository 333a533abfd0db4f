/*
 * Holds the closing row of the reflections list. It has no bindings and only exposes its layout
 * for inflation.
 */
package com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;

/**
 * Closing row of the reflections section.
 */
public final class UserCommentsFooterItemHolder extends RecyclerView.ViewHolder {
    public static final int layout_file = R.layout.votd_comments_footer_item;

    public UserCommentsFooterItemHolder(View mainView) {
        super(mainView);
    }
}
