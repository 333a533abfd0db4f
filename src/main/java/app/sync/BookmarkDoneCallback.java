/*
 * Shared singleton Function1 that SyncManager.removeLocalBookmarks hands to the repository; invoke
 * unboxes the Boolean into onResult, so null throws NullPointerException.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BookmarkDoneCallback implements Function1<Boolean, Unit> {

    public static final BookmarkDoneCallback instance =
            new BookmarkDoneCallback();

    @Override
    public Unit invoke(Boolean success) {
        onResult(success);
        return Unit.INSTANCE;
    }

    public void onResult(boolean value) {
    }

}
