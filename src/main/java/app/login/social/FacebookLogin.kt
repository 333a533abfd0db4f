package app.login.social

import com.facebook.AccessToken
import com.facebook.login.widget.LoginButton

/**
 * Facebook login: sets the permissions the login button asks for, and after the app's token has
 * been saved loads the signed-in user's profile from the backend (AuthService saves it).
 */
class FacebookLogin {

    fun configureButton(button: LoginButton) {
        button.setPermissions("email", "public_profile")
    }

    /** No Facebook token means the user signed in with Google, whose GoogleLogin reports instead. */
    fun loadProfile(onDone: (Boolean) -> Unit) {
        if (AccessToken.getCurrentAccessToken() == null) return
        AuthService().fetchUserDetails { user -> onDone(user != null) }
    }
}
