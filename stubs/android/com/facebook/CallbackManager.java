/*
 * Stand-in for the Facebook SDK's callback manager (the SDK needs an app id and Facebook's
 * servers). The login button registers its callback here; the login activity's result (request
 * code 64206, as in the SDK) is turned into a LoginResult for that callback. The stand-in login
 * completes for a local test account: its result intent carries the token (see LoginButton).
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public final class CallbackManager {
    public static final int LOGIN_REQUEST_CODE = 64206;
    private FacebookCallback<LoginResult> loginCallback;

    private CallbackManager() {
    }

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE || loginCallback == null) return false;
        if (resultCode != Activity.RESULT_OK) {
            loginCallback.onCancel();
        } else if (data == null || data.getStringExtra("access_token") == null) {
            loginCallback.onError(new FacebookException("No access token in the login result"));
        } else {
            AccessToken token = new AccessToken(data.getStringExtra("access_token"));
            AccessToken.setCurrentAccessToken(token);
            loginCallback.onSuccess(new LoginResult(token));
        }
        return true;
    }

    public static final class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
