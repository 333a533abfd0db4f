/*
 * Stand-in for Google Sign-In's client (Play services auth is not served here): only the members
 * the app calls. Its sign-in intent completes at once for a local test account: the intent itself
 * carries the account, and the activity result hands it back to GoogleSignIn. The account's ID
 * token is its e-mail address, which the backend stand-in takes as the account's name.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class GoogleSignInClient {
    public static final String TEST_ID = "100000000000000000001";
    public static final String TEST_EMAIL = "test.reader@example.com";
    public static final String TEST_NAME = "Test Reader";
    static final String ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION).putExtra("id", TEST_ID).putExtra("email", TEST_EMAIL)
                .putExtra("displayName", TEST_NAME).putExtra("idToken", TEST_EMAIL);
    }

    /** The stand-in keeps no Google session, so there is nothing to end. */
    public void signOut() {
    }
}
