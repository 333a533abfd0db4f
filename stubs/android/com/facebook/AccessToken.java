/*
 * Stand-in for the Facebook SDK's access token (the SDK needs an app id and Facebook's servers):
 * the token text, and the current token of the stand-in login (set by a completed login, cleared
 * by LoginManager.logOut).
 */
package com.facebook;

public final class AccessToken {
    private static AccessToken current;
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}
