package com.belnorex.bible.verses.biblegateway.signup;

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
import app.ViewIds;
import app.login.social.AuthService;
import app.login.social.FacebookLogin;
import app.login.social.GoogleLogin;
import app.login.social.SignInCallback;
import app.session.SessionManager;
import app.sync.BookmarkStatusChecker;

import e.d.f_2;
import e.d.k_2;
import e.d.l0.p;

import g.r;
import g.x.c.l;
import g.x.d.i_2;
import g.x.d.j_2;

import java.util.HashMap;

/**
 * Sign-in screen. A Google or Facebook token is sent through AuthService, and the app token it
 * returns is saved before the screen finishes with a result.
 */
public final class SigninActivity extends BaseActivity implements View.OnClickListener, SignInCallback {

    public HashMap viewCache;
    public final GoogleLogin googleSignInHelper;
    public final AuthService bibleSignInManager;
    public final f_2 callbackManager;
    public FacebookLogin facebookHelper;
    public GoogleSignInAccount googleAccount;
    public final l<BibleByChristSigninToken, r> onTokenReceived;

    /**
     * A null response means the exchange failed. On success, the token is saved first, then a
     * bookmark status check starts, then both profile loaders run.
     */
    public final void handleBibleToken(final BibleByChristSigninToken tokenResponse) {
        if (tokenResponse != null) {
            String message = "bible token received";
            System.out.println(message);
            this.saveAccessToken(tokenResponse.getAccess_token());
            this.updateSession();
            final class DetailsLoadedAction extends j_2 implements l {
                DetailsLoadedAction() {
                    super(1);
                }

                @Override
                public Object invoke(Object value) {
                    this.accept((Boolean)value);
                    return r.a;
                }

                public final void accept(boolean it) {
                    SigninActivity.this.onSignInSuccess();
                }
            }
            // The same callback goes to both loaders, so onSignInSuccess can be reached from
            // either one.
            DetailsLoadedAction onDetailsLoaded = new DetailsLoadedAction();
            this.facebookHelper.loadProfile(onDetailsLoaded);
            // googleAccount is set only in onSignedIn, so it is null after a Facebook sign-in.
            googleSignInHelper.updateDetails(googleAccount, onDetailsLoaded);
        } else {
            this.showToast("Unable to signin. Please try again.later.");
        }
    }

    public final void handleFacebookResult(p loginResult) {
        String token = null;
        if (loginResult != null) {
            e.d.a accessToken = loginResult.a();
            if (accessToken != null) {
                token = accessToken.s();
            }
        }

        // A token is used only when both the result and its access token are present.
        if (token != null) {
            e.d.a resultToken = loginResult.a();
            i_2.d(resultToken, "login_result.accessToken");
            String facebookToken = resultToken.s();
            i_2.c(facebookToken);

            this.loginWithFacebook(facebookToken);
        } else {
            this.showToast("Unable to signin. Please try again");
        }
    }

    public final void startGoogleSignIn() {
        this.googleSignInHelper.signIn();
    }

    public final void updateSession() {
        final BookmarkStatusChecker syncManager = new BookmarkStatusChecker();
        // The callback ignores the outcome, so this call matters only for what the check itself
        // does.
        syncManager.checkBookmarkStatus(NoOpBooleanCallback.instance);
    }

    public final void saveAccessToken(String token) {
        SessionManager.companion.saveToken(token);
    }

    public final void loadBackground() {
        ((e.c.a.i_2) e.c.a.b.u(this).p("https://www.scripture-reader.example/static/images/app_backgrounds/signup_background.png").c())
                .A0((ImageView)findCachedView(ViewIds.signinBackImageview));
    }

    public final void setupFacebookButton() {
        this.facebookHelper.configureButton((LoginButton)findCachedView(ViewIds.facebookSigninButton));
        ((LoginButton)findCachedView(ViewIds.facebookSigninButton)).A(callbackManager, new e.d.i_2<p>() {
            @Override
            public void a(p loginResult) {
                SigninActivity.this.handleFacebookResult(loginResult);
            }

            @Override
            public void b() {
            }

            @Override
            public void c(k_2 exception) {
                i_2.e(exception, "exception");
                SigninActivity.this.onSignInError();
            }
        });
    }

    public final void setupGoogleButton() {
        ((SignInButton)findCachedView(ViewIds.googleSigninButton)).setOnClickListener((android.view.View.OnClickListener)this);
        ((SignInButton)findCachedView(ViewIds.googleSigninButton)).setSize(SignInButton.SIZE_STANDARD);
    }

    public final void setupViews() {
        this.loadBackground();
        this.setupGoogleButton();
        this.setupFacebookButton();
    }

    public final void showToast(String s) {
        Toast.makeText(this, s, 1).show();
    }

    public final void onSignInSuccess() {
        this.showToast("Successfully signed in");
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result", "ok");
        // -1 is Activity.RESULT_OK, and the "result" extra is set to "ok".
        this.setResult(-1, resultIntent);
        this.finish();
    }

    public final void loginWithFacebook(String token) {
        this.bibleSignInManager.loginWithFacebook(token, this.onTokenReceived);
    }

    public final void loginWithGoogle(String token) {
        this.bibleSignInManager.loginWithGoogle(token, this.onTokenReceived);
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
        super.finish();
        // Runs after super.finish() so it replaces the default exit animation.
        this.overridePendingTransition(com.belnorex.bible.verses.biblegateway.R.anim.abc_fade_in, com.belnorex.bible.verses.biblegateway.R.anim.animation_slide_out_down);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to callbackManager, the same object given to the Facebook button.
        this.callbackManager.g0(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1003 with non-null data is handled as a Google sign-in result.
        if (requestCode == 1003 && data != null) {
            this.googleSignInHelper.handleSignInResult(data);
        }
    }

    @Override
    public void onClick(View v) {
        if (i_2.a(v, (SignInButton)findCachedView(ViewIds.googleSigninButton))) {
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
        i_2.e(account, "account");
        // A null token is treated as a failed sign-in.
        if (token != null) {
            System.out.println(account.y());
            this.googleAccount = account;
            this.loginWithGoogle(token);
        } else {
            this.showToast("Unable to signin. Please try again");
        }
    }

    public SigninActivity() {
        this.googleSignInHelper = new GoogleLogin(this, this);
        this.bibleSignInManager = new AuthService();
        this.callbackManager = f_2.a.a();
        this.facebookHelper = new FacebookLogin();
        final class TokenReceivedAction extends j_2 implements l {
            TokenReceivedAction() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                this.accept((BibleByChristSigninToken)value);
                return r.a;
            }

            public final void accept(BibleByChristSigninToken it) {
                SigninActivity.this.handleBibleToken(it);
            }
        }
        // One instance serves both the Google and Facebook login paths.
        this.onTokenReceived = new TokenReceivedAction();
    }

    // Looks a view up by id once and caches it.
    public View findCachedView(int id) {
        // The map is created lazily. A view that is not found is cached as null and looked up
        // again on the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
