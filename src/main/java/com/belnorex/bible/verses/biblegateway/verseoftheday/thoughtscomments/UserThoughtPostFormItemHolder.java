/*
 * Binds the row that offers to share a thought. setUserInfo checks the session. When the user is
 * signed in and a saved user exists, it shows that user's username, or the email if the username
 * is null, along with the share label. Otherwise it shows the sign-in prompts. The button forwards
 * taps to Callback.didTapOnShareThought in either state, so the callback decides what happens.
 */
package com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.userData.User;

import app.session.SessionManager;

import java.util.Date;

/**
 * Row that invites the user to share a thought. Signed in, it greets the saved user; signed out,
 * it asks to sign in first. The button reports through Callback.didTapOnShareThought.
 */
public final class UserThoughtPostFormItemHolder extends RecyclerView.ViewHolder {
    public static final int layout_file = R.layout.votd_thought_post_form_item;
    public final TextView userNameText;
    public final TextView shareThoughtButton;

    public UserThoughtPostFormItemHolder(View mainView, final Callback callback) {
        super(mainView);
        userNameText = mainView.findViewById(R.id.thought_form_user_name);
        shareThoughtButton = mainView.findViewById(R.id.share_thought_button);
        shareThoughtButton.setOnClickListener(v -> {
            // A null callback is allowed, and the tap is then ignored.
            if (callback != null) {
                callback.didTapOnShareThought();
            }
        });
    }

    public final void setUserInfo() {
        // Being signed in with no saved user falls through to the signed-out texts.
        User user = SessionManager.companion.isLoggedIn() ? User.Companion.getSavedUser() : null;
        if (user != null) {
            userNameText.setText(user.getUsername() != null ? user.getUsername() : user.getEmail());
            shareThoughtButton.setText(R.string.votd_share_thought);
        } else {
            userNameText.setText(R.string.votd_signin_to_share);
            shareThoughtButton.setText(R.string.votd_signin_share_thought);
        }
    }

    public interface Callback {
        void didTapOnShareThought();

        void didChangeDateForVotd(Date date);
    }
}
