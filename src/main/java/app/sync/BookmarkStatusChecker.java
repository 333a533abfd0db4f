package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BookmarkStatusChecker {

    public GetSyncData manager = new GetSyncData();

    public final void checkBookmarkStatus(
            Function1<? super Boolean, Unit> bookmarkStatus
    ) {


        // Starts fetching all sync data; the bookmark outcome goes to the caller's callback, the
        // other two to the shared missing and error callbacks.
        manager.getAllSyncData(bookmarkStatus, BookmarkMissingCallback.instance, BookmarkErrorCallback.instance);
    }
}
