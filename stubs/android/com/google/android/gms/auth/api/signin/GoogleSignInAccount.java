/*
 * Stand-in for Google Sign-In's account (Play services auth is not served here): only the members
 * the app calls. The stand-in client hands out one local test account (see GoogleSignInClient).
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {
    private final String id, email, displayName, idToken, photoUrl;

    GoogleSignInAccount(String id, String email, String displayName, String idToken, String photoUrl) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.idToken = idToken;
        this.photoUrl = photoUrl;
    }

    public String getId() { return id; }

    public String getEmail() { return email; }

    public String getDisplayName() { return displayName; }

    public String getIdToken() { return idToken; }

    public Uri getPhotoUrl() { return photoUrl == null ? null : Uri.parse(photoUrl); }
}
