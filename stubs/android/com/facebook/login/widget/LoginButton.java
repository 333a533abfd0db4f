/*
 * Stand-in for the Facebook SDK's login button (the SDK needs an app id and Facebook's servers).
 * A tap starts the login for result (request code 64206) in the button's activity; the stand-in
 * login completes for a local test account, whose token rides in the intent. The token is the
 * account's e-mail address, which the backend stand-in takes as the account's name.
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;

public final class LoginButton extends Button {
    public static final String TEST_EMAIL = "test.friend@example.com";
    private List<String> permissions = Arrays.asList("public_profile");

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Continue with Facebook");
        setOnClickListener(v -> ((Activity) getContext()).startActivityForResult(loginIntent(),
                CallbackManager.LOGIN_REQUEST_CODE));
    }

    public void setPermissions(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    private Intent loginIntent() {
        return new Intent("com.facebook.LOGIN").putExtra("access_token", TEST_EMAIL)
                .putExtra("permissions", permissions.toArray(new String[0]));
    }
}
