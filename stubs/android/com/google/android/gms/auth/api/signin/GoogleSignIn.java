/*
 * Stand-in for Google Sign-In's entry point (Play services auth is not served here): only the
 * members the app calls. The account comes straight from the result intent the stand-in client
 * made (the real call returns a Task; here it is the account, or null when the intent has none).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getSignedInAccountFromIntent(Intent data) {
        if (data == null || !GoogleSignInClient.ACTION.equals(data.getAction())) return null;
        return new GoogleSignInAccount(data.getStringExtra("id"),
                data.getStringExtra("email"), data.getStringExtra("displayName"),
                data.getStringExtra("idToken"), data.getStringExtra("photoUrl"));
    }
}
