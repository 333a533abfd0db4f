/*
 * Stand-in for the Facebook SDK's login button (the SDK needs an app id and Facebook's servers).
 * A tap starts the login for result (request code 64206) in the button's activity; the stand-in
 * login completes for a local test account, whose token rides in the intent. The token is shaped
 * like a JWT (header.payload.signature, base64url JSON, no signature) with the claims id, email
 * and name, so a backend can read who signed in.
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public final class LoginButton extends Button {
    public static final String TEST_ID = "200000000000000000002";
    public static final String TEST_EMAIL = "test.friend@example.com";
    public static final String TEST_NAME = "Test Friend";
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
        String payload = "{\"id\":\"" + TEST_ID + "\",\"email\":\"" + TEST_EMAIL + "\",\"name\":\"" + TEST_NAME + "\"}";
        String token = encode("{\"alg\":\"none\"}") + "." + encode(payload) + ".";
        return new Intent("com.facebook.LOGIN").putExtra("access_token", token)
                .putExtra("permissions", permissions.toArray(new String[0]));
    }

    private static String encode(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
