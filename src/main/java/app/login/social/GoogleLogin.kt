package app.login.social

import android.app.Activity
import android.content.Intent
import com.belnorex.bible.verses.biblegateway.userData.User
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

/**
 * Google sign-in for an activity: starts the sign-in screen (request code 1003, which the
 * activity hands back to handleSignInResult), reports the account and its ID token to the
 * callback, and saves the account's details as the app's User.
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

    /** No account means the user signed in with Facebook, whose FacebookLogin reports instead. */
    fun updateDetails(account: GoogleSignInAccount?, onDone: (Boolean) -> Unit) {
        if (account == null) return
        User(account.id, account.photoUrl?.toString(), account.email ?: "", account.displayName).saveUserDetailsToLocal()
        onDone(true)
    }

    companion object {
        const val RC_SIGN_IN = 1003
    }
}
