package app.moreoptions;

import android.app.Dialog;
import android.view.View;

import g.x.c.l;

/**
 * Closes the dialog and reports false, meaning no sign-out happened.
 */
public final class ProfileCancelListener implements  View.OnClickListener  {

    public ProfileCancelListener(Dialog dialog, l callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public final Dialog dialog;
    public final l callback;

    @Override
    public  final void onClick(View view) {
        this.dialog.cancel();
        this.callback.invoke(Boolean.FALSE);
    }
}
