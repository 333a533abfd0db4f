/*
 * Click handler for the profile card's cancel button: it cancels the dialog, then calls the
 * callback with false to report that no sign-out happened.
 */
package app.moreoptions;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ProfileCancelListener implements  View.OnClickListener  {

    public ProfileCancelListener(Dialog dialog, Function1 callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public final Dialog dialog;
    public final Function1 callback;

    @Override
    public  final void onClick(View view) {
        this.dialog.cancel();
        this.callback.invoke(Boolean.FALSE);
    }
}
