/*
 * Shared result callback for highlight deletion. invoke unboxes the repository's Boolean result,
 * passes it to onResult, and returns Unit as Function1 requires.
 */
package app.reader.colorpicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RemoveHighlightCallback extends Lambda implements Function1 {
    public static final RemoveHighlightCallback INSTANCE = new RemoveHighlightCallback();

    public RemoveHighlightCallback() {
        // Arity 1 for the Kotlin Lambda base, since invoke takes one argument.
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // A non-Boolean value throws ClassCastException, and null throws NullPointerException on
        // unboxing.
        boolean result = ((Boolean)value).booleanValue();
        onResult(result);
        return Unit.INSTANCE;
    }

    public final void onResult(boolean result) {
    }
}
