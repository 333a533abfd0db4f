/*
 * Stand-in for Google Sign-In's client (Play services auth is not served here): only the members
 * the app calls. Its sign-in intent completes at once for a local test account: the intent itself
 * carries the account, and the activity result hands it back to GoogleSignIn. The account's ID
 * token is shaped like Google's (header.payload.signature, base64url JSON, no signature), with the
 * claims sub, email, name and picture, so a backend can read who signed in.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class GoogleSignInClient {
    public static final String TEST_ID = "100000000000000000001";
    public static final String TEST_EMAIL = "test.reader@example.com";
    public static final String TEST_NAME = "Test Reader";
    static final String ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        String payload = "{\"sub\":\"" + TEST_ID + "\",\"email\":\"" + TEST_EMAIL + "\",\"name\":\"" + TEST_NAME
                + "\",\"picture\":null}";
        String token = encode("{\"alg\":\"none\"}") + "." + encode(payload) + ".";
        return new Intent(ACTION).putExtra("id", TEST_ID).putExtra("email", TEST_EMAIL)
                .putExtra("displayName", TEST_NAME).putExtra("idToken", token);
    }

    /** The stand-in keeps no Google session, so there is nothing to end. */
    public void signOut() {
    }

    private static String encode(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
