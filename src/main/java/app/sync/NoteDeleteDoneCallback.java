/*
 * Shared singleton Kotlin Function1 taking a Boolean result; invoke unboxes it into onResult and
 * returns Unit, so a null result throws NullPointerException.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoteDeleteDoneCallback implements Function1<Boolean, Unit> {

    public static final NoteDeleteDoneCallback instance =
            new NoteDeleteDoneCallback();

    @Override
    public Unit invoke(Boolean success) {
        onResult(success);
        return Unit.INSTANCE;
    }

    public void onResult(boolean value) {

    }

}
