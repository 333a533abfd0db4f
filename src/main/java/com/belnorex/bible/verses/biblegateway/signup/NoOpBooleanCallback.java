package com.belnorex.bible.verses.biblegateway.signup;

import g.r;
import g.x.c.l;
import g.x.d.j_2;

// Callback that ignores the boolean it receives.
public final class NoOpBooleanCallback extends j_2 implements l {
    /**
     * It holds no state, so one shared instance serves every caller.
     */
    public static final NoOpBooleanCallback instance = new NoOpBooleanCallback();

    public final void accept(boolean it) {
    }

    @Override
    public Object invoke(Object value) {
        // A null argument fails when unboxed to boolean.
        this.accept((Boolean) value);
        return r.a;
    }

    public NoOpBooleanCallback() {
        super(1);
    }
}
