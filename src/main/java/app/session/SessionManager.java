/*
 * Tracks login state by whether an access token is stored, and saves, reads and clears that token
 * through TokenStorage.prefsStore. The static isLoggedIn and getToken shortcuts delegate to the
 * single Companion instance. Logout clears the stored token, logs out of the Facebook login
 * session and clears user details, and isLoggedIn runs that same logout whenever no token is
 * found.
 */
package app.session;

import com.belnorex.bible.verses.biblegateway.userData.User;

import com.facebook.login.LoginManager;

public class SessionManager {

    /**
     * Single shared instance that holds all session behaviour; the static methods above route
     * through it.
     */
    public static final Companion companion = new Companion();

    public static boolean isLoggedIn() { return companion.isLoggedIn(); }

    public static String getToken() { return companion.getAccessToken(); }

    public static final class Companion {

        // A missing token clears any leftover session data
        public final boolean isLoggedIn() {
            if (TokenStorage.prefsStore.getToken() != null)
                return true;
            else logout();

            return false;
        }

        public final void initialize() {
        }

        public final void saveAccessToken(String accessToken) {
            TokenStorage.prefsStore.saveToken(accessToken);
        }

        public String getAccessToken() {
            return TokenStorage.prefsStore.getToken();
        }

        /**
         * The token is removed first, so isLoggedIn reports false from this point on even if a
         * later step throws.
         */
        public final void logout() {
            TokenStorage.prefsStore.clearToken();
            LoginManager.getInstance().logOut();
            User.Companion.clearUserDetails();
        }
    }
}
