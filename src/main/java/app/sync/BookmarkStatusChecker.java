package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BookmarkStatusChecker {

    public GetSyncData manager = new GetSyncData();

    public final void checkBookmarkStatus(
            Function1<? super Boolean, Unit> bookmarkStatus
    ) {


        // Starts fetching all sync data with the shared found, missing and error bookmark
        // callbacks.
        manager.getAllSyncData(BookmarkFoundCallback.instance, BookmarkMissingCallback.instance, BookmarkErrorCallback.instance);
    }
}
