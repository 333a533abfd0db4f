package app.login.social;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Outcome of a Google sign-in started by GoogleLogin: the account with its ID token, or a failure.
 */
public interface SignInCallback {
    void onSignedIn(GoogleSignInAccount account, String token);

    void onSignInFailed();
}
