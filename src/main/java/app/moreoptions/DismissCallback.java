/*
 * A stateless one-argument Kotlin function that dismisses the MaterialDialog it is given;
 * ReminderView uses its shared INSTANCE for its negative button.
 */
package app.moreoptions;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissCallback extends Lambda implements Function1 {
    public static final DismissCallback INSTANCE = new DismissCallback();

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a MaterialDialog throws ClassCastException.
        dismissDialog((MaterialDialog) obj);
        return Unit.INSTANCE;
    }

    public DismissCallback() {
        super(1);
    }

    public final void dismissDialog(MaterialDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "it");
        dialog.dismiss();
    }
}
