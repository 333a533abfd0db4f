/* Stand-in for the Facebook SDK's login manager (the SDK needs an app id and Facebook's servers). */
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
