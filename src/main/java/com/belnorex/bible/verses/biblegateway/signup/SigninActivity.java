/*
 * Signs the user in with Google or Facebook, exchanges the provider's token for the app's own
 * access token and closes with RESULT_OK. For Google, a tap on the button starts GoogleLogin; the
 * result comes back in onActivityResult and then in onSignedIn. For Facebook, the LoginButton's
 * callback gives a LoginResult whose token is checked. Both paths call AuthService with the shared
 * onTokenReceived, which leads to handleBibleToken. There the token is saved, a server pull and
 * sync job start, profile details load, and onSignInSuccess finishes the screen.
 */
package com.belnorex.bible.verses.biblegateway.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.SignInButton;
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleByChristSigninToken;

import com.belnorex.bible.verses.biblegateway.BaseActivity;
import com.belnorex.bible.verses.biblegateway.R;
import app.login.social.AuthService;
import app.login.social.FacebookLogin;
import app.login.social.GoogleLogin;
import app.login.social.SignInCallback;
import app.session.SessionManager;
import app.sync.ServerDataPuller;
import com.belnorex.bible.verses.biblegateway.synclocalDb.SyncWorkManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SigninActivity extends BaseActivity implements View.OnClickListener, SignInCallback {

    public HashMap viewCache;
    /**
     * Built with this activity for both constructor arguments; handleSignInResult is fed from
     * onActivityResult.
     */
    public final GoogleLogin googleSignInHelper;
    public final AuthService authService;
    /**
     * Must receive every activity result for the Facebook login button to report back.
     */
    public final CallbackManager callbackManager;
    public FacebookLogin facebookHelper;
    /**
     * Set only by a Google sign-in that came with a token, and passed on unchanged once the app
     * token arrives.
     */
    public GoogleSignInAccount googleAccount;
    /**
     * Shared by both providers; it hands the AuthService response, which may be null, to
     * handleBibleToken.
     */
    public final Function1<BibleByChristSigninToken, Unit> onTokenReceived;

    /**
     * A null response means the exchange failed, and only a message is shown. Otherwise both
     * profile helpers are called whichever provider was used, and each call of onDetailsLoaded
     * runs onSignInSuccess.
     */
    public final void handleBibleToken(final BibleByChristSigninToken tokenResponse) {
        if (tokenResponse != null) {
            String message = "bible token received";
            System.out.println(message);
            this.saveAccessToken(tokenResponse.getAccess_token());
            this.updateSession();
            Function1<Boolean, Unit> onDetailsLoaded = it -> {
                SigninActivity.this.onSignInSuccess();
                return Unit.INSTANCE;
            };
            this.facebookHelper.loadProfile(onDetailsLoaded);
            googleSignInHelper.updateDetails(googleAccount, onDetailsLoaded);
        } else {
            this.showToast("Unable to signin. Please try again.later.");
        }
    }

    /**
     * A null result, a null access token or a null token string all end in the error message.
     * Otherwise the token string goes to the server exchange.
     */
    public final void handleFacebookResult(LoginResult loginResult) {
        String token = null;
        if (loginResult != null) {
            AccessToken accessToken = loginResult.getAccessToken();
            if (accessToken != null) {
                token = accessToken.getToken();
            }
        }

        if (token != null) {
            AccessToken resultToken = loginResult.getAccessToken();
            Intrinsics.checkNotNullExpressionValue(resultToken, "login_result.accessToken");
            String facebookToken = resultToken.getToken();
            Intrinsics.checkNotNull(facebookToken);

            this.loginWithFacebook(facebookToken);
        } else {
            this.showToast("Unable to signin. Please try again");
        }
    }

    public final void startGoogleSignIn() {
        this.googleSignInHelper.signIn();
    }

    /**
     * Starts a server pull whose outcome is ignored through the no-op callback, and schedules the
     * background sync with this context.
     */
    public final void updateSession() {
        final ServerDataPuller syncManager = new ServerDataPuller();
        syncManager.pullServerData(NoOpBooleanCallback.instance);
        SyncWorkManager.schedule(this);
    }

    public final void saveAccessToken(String token) {
        SessionManager.companion.saveAccessToken(token);
    }

    public final void loadBackground() {
        Glide.with(this).load("https://www.scripture-reader.example/static/images/app_backgrounds/signup_background.png").centerCrop()
                .into((ImageView)findCachedView(R.id.signinBackImageview));
    }

    public final void setupFacebookButton() {
        this.facebookHelper.configureButton((LoginButton)findCachedView(R.id.facebookSigninButton));
        ((LoginButton)findCachedView(R.id.facebookSigninButton)).registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                SigninActivity.this.handleFacebookResult(loginResult);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                Intrinsics.checkNotNullParameter(exception, "exception");
                SigninActivity.this.onSignInError();
            }
        });
    }

    public final void setupGoogleButton() {
        ((SignInButton)findCachedView(R.id.googleSigninButton)).setOnClickListener(this);
        ((SignInButton)findCachedView(R.id.googleSigninButton)).setSize(SignInButton.SIZE_STANDARD);
    }

    public final void setupViews() {
        this.loadBackground();
        this.setupGoogleButton();
        this.setupFacebookButton();
    }

    public final void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    public final void onSignInSuccess() {
        this.showToast("Successfully signed in");
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result", "ok");
        this.setResult(Activity.RESULT_OK, resultIntent);
        this.finish();
    }

    public final void loginWithFacebook(String token) {
        this.authService.loginWithFacebook(token, this.onTokenReceived);
    }

    public final void loginWithGoogle(String token) {
        this.authService.loginWithGoogle(token, this.onTokenReceived);
    }

    @Override
    public void onSignInFailed() {
        this.showToast("Unable to signin. Please try again");
    }

    public final void onSignInError() {
        this.showToast("Unable to signin. Please try again");
    }

    @Override
    public void finish() {
        // Plays the fade and slide-down animation on every close, including the one after a
        // successful sign-in.
        super.finish();
        this.overridePendingTransition(com.belnorex.bible.verses.biblegateway.R.anim.abc_fade_in, com.belnorex.bible.verses.biblegateway.R.anim.animation_slide_out_down);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the Facebook callback manager, which hands the
        // LoginButton's outcome to the callback registered in setupFacebookButton.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-in request code with non-null data is handled as a Google sign-in result.
        if (requestCode == GoogleLogin.RC_SIGN_IN && data != null) {
            this.googleSignInHelper.handleSignInResult(data);
        }
    }

    @Override
    public void onClick(View v) {
        // Compares against the cached Google button, the only view given this listener.
        if (Intrinsics.areEqual(v, findCachedView(R.id.googleSigninButton))) {
            this.startGoogleSignIn();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.belnorex.bible.verses.biblegateway.R.layout.activity_signin);
        this.setupViews();
    }

    @Override
    public void onSignedIn(GoogleSignInAccount account, String token) {
        Intrinsics.checkNotNullParameter(account, "account");
        // Without a token there is nothing to exchange, so the account is not kept.
        if (token != null) {
            System.out.println(account.getEmail());
            this.googleAccount = account;
            this.loginWithGoogle(token);
        } else {
            this.showToast("Unable to signin. Please try again");
        }
    }

    /**
     * The helpers are created with the activity, before onCreate. onTokenReceived sends each
     * exchange result to handleBibleToken.
     */
    public SigninActivity() {
        this.googleSignInHelper = new GoogleLogin(this, this);
        this.authService = new AuthService();
        this.callbackManager = CallbackManager.Factory.create();
        this.facebookHelper = new FacebookLogin();
        this.onTokenReceived = it -> {
            SigninActivity.this.handleBibleToken(it);
            return Unit.INSTANCE;
        };
    }

    // Looks a view up by id once and caches it.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // A view that is not found is stored as null, so it is looked up again on the next call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
