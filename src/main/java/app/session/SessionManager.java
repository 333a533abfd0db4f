package app.session;

import com.belnorex.bible.verses.biblegateway.userData.User;

import e.d.l0.n;

public class SessionManager {

    /**
     * The session state lives in TokenStorage preferences, so every caller sees the same session.
     */
    public static final Companion Companion = new Companion();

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

        public final void saveAccessToken(String access_token) {
            TokenStorage.prefsStore.saveToken(access_token);
        }

        public String getAccessToken() {
            return TokenStorage.prefsStore.getToken();
        }

        /**
         * isLoggedIn() also calls this whenever no token is found, so it must cope with an
         * already-empty session.
         */
        public final void logout() {
            TokenStorage.prefsStore.clearToken();
            n.e().m();
            User.Companion.clear();
        }
    }
}
