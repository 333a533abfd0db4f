/*
 * Shared singleton Function1 that SyncManager.removeLocalHighlights hands to the repository;
 * invoke unboxes the Boolean into onResult, so null throws NullPointerException.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HighlightDoneCallback implements Function1<Boolean, Unit> {

    public static final HighlightDoneCallback instance =
            new HighlightDoneCallback();

    @Override
    public Unit invoke(Boolean success) {
        onResult(success);
        return Unit.INSTANCE;
    }

    public void onResult(boolean value) {

    }

}
