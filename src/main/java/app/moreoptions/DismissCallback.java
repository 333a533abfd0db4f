package app.moreoptions;

import g.r;
import g.x.c.l;
import g.x.d.i_2;
import g.x.d.j_2;

/**
 * Holds no state, so one shared instance serves every dialog's dismiss button.
 */
public final class DismissCallback extends j_2 implements l {
    public static final DismissCallback INSTANCE = new DismissCallback();

    @Override
    public Object invoke(Object obj) {
        dismissDialog((e.a.a.b) obj);
        return r.a;
    }

    public DismissCallback() {
        super(1);
    }

    public final void dismissDialog(e.a.a.b dialog) {
        i_2.e(dialog, "it");
        dialog.dismiss();
    }
}
