/*
 * Binds the reflections header. The constructor wires the refresh button to
 * CommentHeaderCallback.didTapOnRefreshIcon, and setCommentsCount writes the count text.
 */
package com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;

/**
 * Header of the reflections section: how many are listed, and a refresh button.
 */
public final class UserCommentsHeaderItemHolder extends RecyclerView.ViewHolder {
    public static final int layout_file = R.layout.votd_comments_header_item;
    public final TextView countText;

    public UserCommentsHeaderItemHolder(View mainView, final CommentHeaderCallback callback) {
        super(mainView);
        countText = mainView.findViewById(R.id.comments_count_text);
        mainView.findViewById(R.id.comments_refresh_button).setOnClickListener(v -> callback.didTapOnRefreshIcon());
    }

    public final void setCommentsCount(int count) {
        // The number and the label are joined as they stand, so 3 shows "3 Reflections" and 1
        // shows "1 Reflections".
        countText.setText(count + " Reflections");
    }

    public interface CommentHeaderCallback {
        void didTapOnRefreshIcon();
    }
}
