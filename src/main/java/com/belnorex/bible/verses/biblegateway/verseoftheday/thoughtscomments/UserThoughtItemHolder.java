/*
 * Binds one reflection row. The constructor finds the views, wires the like, replies-count, reply
 * and report taps to Callback with the row's current adapter position, and subscribes to the
 * LoaderViewModel's loader data for the given lifecycle. setUserComment fills the texts and like
 * state each time a reflection is bound and hides the spinner, so a recycled row starts without
 * it. The spinner shows again only when a loader update names this row's position with isLoading
 * true.
 */
package com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;

import app.votd.holder.LoaderViewModel;

/**
 * Row of one reflection: author, text, likes, replies count, reply and report buttons. The
 * replies spinner follows the LoaderViewModel state of this row's position.
 */
public final class UserThoughtItemHolder extends RecyclerView.ViewHolder {
    public static final int layout_file = R.layout.votd_user_thought_item;
    public final TextView userNameText;
    public final TextView commentText;
    public final TextView likeButton;
    public final TextView repliesCountButton;
    public final View replyButton;
    public final View reportButton;
    public final ProgressBar repliesProgress;

    public UserThoughtItemHolder(View mainView, final Callback callback, LoaderViewModel viewModel, LifecycleOwner lifecycle) {
        super(mainView);
        userNameText = mainView.findViewById(R.id.thought_user_name);
        commentText = mainView.findViewById(R.id.thought_text);
        likeButton = mainView.findViewById(R.id.thought_like_button);
        repliesCountButton = mainView.findViewById(R.id.thought_replies_count);
        replyButton = mainView.findViewById(R.id.thought_reply_button);
        reportButton = mainView.findViewById(R.id.thought_report_button);
        repliesProgress = mainView.findViewById(R.id.thought_replies_progress);
        likeButton.setOnClickListener(v -> callback.didTapOnLikeButton(getAdapterPosition()));
        repliesCountButton.setOnClickListener(v -> callback.didTapOnMessagesCountIcon(getAdapterPosition()));
        replyButton.setOnClickListener(v -> callback.didTapOnCommentButton(getAdapterPosition()));
        reportButton.setOnClickListener(v -> callback.didTapOnReport(getAdapterPosition(), v));
        // Every holder observes the same loader data and ignores updates for other positions. An
        // update for position 4 with isLoading true shows the spinner only in the holder currently
        // at 4. The observer is removed when the lifecycle owner is destroyed.
        viewModel.getLoaderData().observe(lifecycle, loader -> {
            if (loader != null && loader.getPosition() == getAdapterPosition()) {
                repliesProgress.setVisibility(loader.isLoading() ? View.VISIBLE : View.GONE);
            }
        });
    }

    public final void setUserComment(VotdUserComment comment) {
        userNameText.setText(comment.getUsername());
        commentText.setText(comment.getComment());
        // With 5 likes, a liked reflection reads "Liked 5" and an unliked one "Like 5". The
        // selected state follows the same liked flag.
        likeButton.setText((comment.isLiked() ? "Liked " : "Like ") + comment.getLikes());
        likeButton.setSelected(comment.isLiked());
        repliesCountButton.setText("Replies " + comment.getReplies());
        repliesProgress.setVisibility(View.GONE);
    }

    public interface Callback {
        void didTapOnCommentButton(int position);

        void didTapOnLikeButton(int position);

        void didTapOnMessagesCountIcon(int position);

        void didTapOnReport(int position, View view);
    }
}
