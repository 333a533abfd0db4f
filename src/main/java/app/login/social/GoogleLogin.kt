package app.login.social

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

/**
 * Google sign-in for an activity: starts the sign-in screen (request code 1003, which the
 * activity hands back to handleSignInResult), reports the account and its ID token to the
 * callback, and saves the backend's user for the account as the app's User.
 */
class GoogleLogin(private val activity: Activity, private val callback: SignInCallback?) {

    private val client = GoogleSignIn.getClient(activity)

    fun signIn() {
        activity.startActivityForResult(client.signInIntent, RC_SIGN_IN)
    }

    fun handleSignInResult(data: Intent) {
        val account = GoogleSignIn.getSignedInAccountFromIntent(data)
        if (account != null) callback?.onSignedIn(account, account.idToken) else callback?.onSignInFailed()
    }

    fun signOut() {
        client.signOut()
    }

    /**
     * Saves the backend's user for the signed-in account, as FacebookLogin does. No account means the
     * user signed in with Facebook, whose FacebookLogin reports instead.
     */
    fun updateDetails(account: GoogleSignInAccount?, onDone: (Boolean) -> Unit) {
        if (account == null) return
        AuthService().fetchUserDetails { user -> onDone(user != null) }
    }

    companion object {
        const val RC_SIGN_IN = 1003
    }
}
