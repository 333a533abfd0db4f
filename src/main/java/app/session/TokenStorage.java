/*
 * Keeps one access token string under tokenKey in a private SharedPreferences file reached through
 * the application context. Each method opens the preferences again rather than caching them.
 * Writes use apply(), which updates the in-memory values at once and writes to disk in the
 * background.
 */
package app.session;

import android.content.Context;

import com.belnorex.bible.verses.biblegateway.HolyBible;

public final class TokenStorage {

    public static final String tokenKey = "bible_signin_token_key";
    /**
     * Single instance that SessionManager uses for every token read, write and removal.
     */
    public static final SharedPrefsStore prefsStore = new SharedPrefsStore();

    public static final class SharedPrefsStore {
        public final void saveToken(String accessToken) {
            android.content.SharedPreferences prefs = HolyBible.Companion.getAppContext()
                    .getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE);
            prefs.edit().putString(tokenKey, accessToken).apply();
        }

        public final String getToken() {
            android.content.SharedPreferences prefs = HolyBible.Companion.getAppContext()
                    .getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE);
            // Null means no token has been saved or clearToken has run; SessionManager treats that
            // as logged out.
            return prefs.getString(tokenKey, null);
        }

        public final void clearToken() {
            android.content.SharedPreferences prefs = HolyBible.Companion.getAppContext()
                    .getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE);
            prefs.edit().remove(tokenKey).apply();
        }
    }
}
