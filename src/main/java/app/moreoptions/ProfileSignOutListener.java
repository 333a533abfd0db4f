/*
 * Sign-out button handler: it signs out of Google, tells the callback true, clears the app
 * session, then cancels the dialog.
 */
package app.moreoptions;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.login.social.GoogleLogin;
import app.session.SessionManager;

import kotlin.jvm.functions.Function1;

public final class  ProfileSignOutListener  implements View.OnClickListener{

    public ProfileSignOutListener(Activity activity, Function1 callback, Dialog dialog) {
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }

    public final Activity activity;
    public final Function1 callback;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        // A new GoogleLogin is built on each click and used only to sign out.
        new  GoogleLogin(this.activity, null).signOut();
        // The callback runs before logout, so it still sees the old session.
        this.callback.invoke(Boolean.TRUE);
        SessionManager.companion.logout();
        // Cancelling last keeps the dialog open until the session is cleared.
        this.dialog.cancel();
    }
}
