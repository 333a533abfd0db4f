/*
 * Signs in through SigninActivity with the Google and Facebook buttons, passing each sign-in
 * screen's result back by hand. Then checks that the session holds a token, that the backend's
 * user is saved, that sync work is queued and that ProfileView shows the user. Logout must clear
 * these again. profileCard builds the card's view tree by hand from plain views carrying the
 * needed ids, so ProfileView is tested without inflating a layout.
 */
package com.belnorex.bible.verses.biblegateway.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.work.WorkManager;

import backend.BackendTest;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.synclocalDb.SyncWorkManager;
import com.belnorex.bible.verses.biblegateway.userData.User;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.facebook.login.widget.LoginButton;

import app.profile.ui.ProfileListener;
import app.profile.ui.ProfileView;
import app.session.SessionManager;
import app.sync.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Sign-in with the Google and Facebook stand-ins, the backend's token, the profile card, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SigninActivityTest extends BackendTest {
    /** Taps the button, then hands the stand-in's sign-in screen result back, as Android would. */
    public static SigninActivity signInWith(int buttonId, int requestCode) {
        // setup takes the activity through create, start and resume, so its buttons are ready for
        // clicks.
        SigninActivity screen = Robolectric.buildActivity(SigninActivity.class).setup().get();
        screen.findViewById(buttonId).performClick();
        // The click must start an activity for result; callers pass the request code each provider
        // uses, 1003 for Google and 64206 for Facebook.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // The started intent is passed back as its own result data; the screen then exchanges it
        // with the backend and finishes.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, started.intent);
        // The backend exchange completes asynchronously, so the result code and "ok" extra are
        // only read after the screen is finishing.
        Waits.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("ok", shadowOf(screen).getResultIntent().getStringExtra("result"));
        return screen;
    }

    /**
     * Adds the three list rows and the signed-out card as empty layouts, then the signed-in card
     * with image, name and email views, then the sign-in button, details icon and sync text. The
     * listener is null.
     */
    private static ProfileView profileCard(Context context) {
        LinearLayout main = new LinearLayout(context);
        int[] rows = {R.id.verseBookmarksListLayout, R.id.verseHighlightsListLayout, R.id.verseNotesListLayout, R.id.nonSignedInProfileCard};
        for (int id : rows) {
            LinearLayout row = new LinearLayout(context);
            row.setId(id);
            main.addView(row);
        }
        LinearLayout signedIn = new LinearLayout(context);
        signedIn.setId(R.id.signedInProfileCard);
        main.addView(signedIn);
        // Each pair is an id and a kind: 0 makes an ImageView, anything else a TextView.
        int[][] views = {{R.id.profile_image, 0}, {R.id.user_name, 1}, {R.id.user_email, 1}};
        for (int[] v : views) {
            android.view.View view = v[1] == 0 ? new ImageView(context) : new TextView(context);
            view.setId(v[0]);
            signedIn.addView(view);
        }
        Button signIn = new Button(context);
        signIn.setId(R.id.signinButtonProfileCard);
        main.addView(signIn);
        ImageView details = new ImageView(context);
        details.setId(R.id.details_icon_profile);
        main.addView(details);
        TextView sync = new TextView(context);
        sync.setId(R.id.last_sycn_btn);
        main.addView(sync);
        return new ProfileView(context, main, (ProfileListener) null);
    }

    @Test
    public void googleSignInKeepsTheTokenAndUserAndTheProfileCardShowsThemUntilSignOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        signInWith(R.id.googleSigninButton, 1003);

        assertTrue(SessionManager.isLoggedIn());
        User user = User.Companion.getSavedUser(); // the backend's user for the Google account
        assertEquals(GoogleSignInClient.TEST_EMAIL, user.getEmail());
        // Sign-in must leave exactly one entry under the unique sync work name; get() waits on the
        // WorkManager future.
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork(SyncWorkManager.WORK_NAME).get().size());

        // The card is built after sign-in, so it should already show the signed-in card with the
        // saved user's name and display email.
        ProfileView card = profileCard(context);
        assertEquals(android.view.View.VISIBLE, card.signedInCard.getVisibility());
        assertEquals(user.getUsername(), card.userInfoView.nameText.getText().toString());
        assertEquals(user.getEmailToDisplay(), card.userInfoView.emailText.getText().toString());

        SessionManager.companion.logout();
        assertFalse(SessionManager.isLoggedIn());
        assertNull(User.Companion.getSavedUser());
        // refreshProfile is called so the card reflects the logout before its visibility is
        // checked.
        card.refreshProfile();
        assertEquals(android.view.View.VISIBLE, card.nonSignedInCard.getVisibility());
    }

    @Test
    public void facebookSignInSavesTheBackendsUser() {
        signInWith(R.id.facebookSigninButton, 64206);

        assertNotNull(SessionManager.getToken());
        // The token is checked at once, but the saved user may arrive later, so the test waits for
        // it.
        Waits.until(() -> User.Companion.getSavedUser() != null);
        assertEquals(LoginButton.TEST_EMAIL, User.Companion.getSavedUser().getEmail());
        SessionManager.companion.logout();
        // Logout must also clear Facebook's current access token.
        assertNull(com.facebook.AccessToken.getCurrentAccessToken());
    }
}
