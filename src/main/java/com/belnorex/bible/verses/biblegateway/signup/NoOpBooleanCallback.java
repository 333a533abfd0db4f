/*
 * A singleton Kotlin function of one argument that takes a boolean, does nothing and returns Unit.
 * It is passed where a completion callback is required but its result is not used.
 */
package com.belnorex.bible.verses.biblegateway.signup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Callback that ignores the boolean it receives.
public final class NoOpBooleanCallback extends Lambda implements Function1 {
    public static final NoOpBooleanCallback instance = new NoOpBooleanCallback();

    public final void accept(boolean it) {
    }

    @Override
    public Object invoke(Object value) {
        this.accept((Boolean) value);
        return Unit.INSTANCE;
    }

    public NoOpBooleanCallback() {
        super(1);
    }
}
