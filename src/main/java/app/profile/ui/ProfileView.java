/*
 * Wires up the profile screen. It looks up views inside a given root, forwards their clicks to a
 * ProfileListener, and shows either the signed-in or the signed-out card based on session state.
 * The constructor finds every view, builds a UserInfoView over the signed-in card, binds the
 * clicks, then calls refreshProfile. A logged-in session shows the saved user, or fetches one
 * through AuthService and substitutes a default user when the fetch yields null; a logged-out
 * session gets the signed-out card.
 */
package app.profile.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.userData.User;

import app.login.social.AuthService;
import app.session.SessionManager;

import kotlin.Unit;

public final class ProfileView {

    public Context context;
    public final ProfileListener listener;
    public View mainView;

    public View bookmarksLayout;
    public View highlightsLayout;
    public View notesLayout;

    public View nonSignedInCard;
    public View signedInCard;
    public Button signInButton;

    public ImageView profileIcon;
    public TextView syncButton;

    public UserInfoView userInfoView;

    public ProfileView(
            Context ctx,
            View mainView,
            ProfileListener listener
    ) {
        this.context = ctx;
        this.listener = listener;
        this.mainView = mainView;

        bookmarksLayout = mainView.findViewById(R.id.verseBookmarksListLayout);
        highlightsLayout = mainView.findViewById(R.id.verseHighlightsListLayout);
        notesLayout = mainView.findViewById(R.id.verseNotesListLayout);

        nonSignedInCard = mainView.findViewById(R.id.nonSignedInProfileCard);
        signedInCard = mainView.findViewById(R.id.signedInProfileCard);
        signInButton = mainView.findViewById(R.id.signinButtonProfileCard);

        profileIcon = mainView.findViewById(R.id.details_icon_profile);
        syncButton = mainView.findViewById(R.id.last_sycn_btn);

        // Scoped to signedInCard, so the name, email and image views are looked up inside that
        // card only.
        userInfoView = new UserInfoView(
                ctx,
                signedInCard
        );

        // Runs after all the lookups because each setOnClickListener dereferences a looked-up
        // view; an id absent from the layout makes findViewById return null and the binding throw.
        bindClickListeners();
        // May start a network request from the constructor when the session is logged in but no
        // user is saved.
        refreshProfile();
    }

    public final ProfileListener getListener() {
        return listener;
    }

    /* ---------------- UI ---------------- */

    public final void showSignedIn(User user) {
        // The two cards swap between GONE and VISIBLE, so only one of them takes space in the
        // layout.
        nonSignedInCard.setVisibility(View.GONE);
        signedInCard.setVisibility(View.VISIBLE);

        userInfoView.bind(user);
    }

    /**
     * Only hides the signed-in card; its views keep whatever the last bind set.
     */
    public final void showSignedOut() {
        nonSignedInCard.setVisibility(View.VISIBLE);
        signedInCard.setVisibility(View.GONE);
    }

    /* ---------------- EVENTS ---------------- */

    public final void bindClickListeners() {

        // Each lambda ignores the clicked view and just forwards to the final listener field.
        bookmarksLayout.setOnClickListener(v ->
                listener.onBookmarksClick()
        );

        highlightsLayout.setOnClickListener(v ->
                listener.onHighlightsClick()
        );

        notesLayout.setOnClickListener(v ->
                listener.onNotesClick()
        );

        signInButton.setOnClickListener(v ->
                listener.onSignInClick()
        );

        profileIcon.setOnClickListener(v ->
                listener.onProfileIconClick()
        );

        syncButton.setOnClickListener(v ->
                listener.onSyncClick()
        );
    }

    /* ---------------- DATA ---------------- */

    public final void refreshProfile() {

        // A saved user is shown at once with no network call; only a logged-in session without one
        // reaches fetchUser.
        if (SessionManager.companion.isLoggedIn()) {

            User user = User.Companion.getSavedUser();

            if ( user != null) {
                showSignedIn(user);
            } else {
                fetchUser();
            }

        } else {
            showSignedOut();
        }
    }

    public final void fetchUser() {

        new AuthService().fetchUserDetails(user -> {

            if ( user!=null) {

                showSignedIn(user);

                System.out.println(user.getImage_url());
            } else {

                // A null fetch result is replaced by a default user, so both branches end on the
                // signed-in card.
                user =  User.Companion.createDefaultUser();


                showSignedIn(user);

            }

            return Unit.INSTANCE;
        });
    }
}
