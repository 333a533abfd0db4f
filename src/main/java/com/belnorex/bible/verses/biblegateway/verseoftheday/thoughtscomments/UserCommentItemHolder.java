/*
 * Binds one reply row. The constructor finds the name, text and report views once and wires the
 * report tap to CommentCallback. setUserComment fills the texts each time a reply is bound.
 */
package com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;

/**
 * Row of one reply under a reflection: author, text and a report button.
 */
public final class UserCommentItemHolder extends RecyclerView.ViewHolder {
    public static final int layout_file = R.layout.votd_user_comment_item;
    public final TextView userNameText;
    public final TextView commentText;
    public final View reportButton;

    public UserCommentItemHolder(View mainView, final CommentCallback callback) {
        super(mainView);
        userNameText = mainView.findViewById(R.id.reply_user_name);
        commentText = mainView.findViewById(R.id.reply_text);
        reportButton = mainView.findViewById(R.id.reply_report_button);
        // getAdapterPosition is read at tap time, not at construction, so the reported position
        // follows the row as the holder is rebound. The tapped view is passed along too.
        reportButton.setOnClickListener(v -> callback.didTapOnCommentReport(getAdapterPosition(), v));
    }

    public final void setUserComment(VotdUserComment comment) {
        userNameText.setText(comment.getUsername());
        commentText.setText(comment.getComment());
    }

    public interface CommentCallback {
        void didTapOnCommentReport(int position, View view);
    }
}
