package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ServerDataPuller {

    public GetSyncData puller = new GetSyncData();

    public final void pullServerData(
            Function1<? super Boolean, Unit> onBookmarksStored
    ) {


        // Starts fetching all sync data; the bookmark outcome goes to the caller's callback, the
        // other two to the shared highlight and note callbacks.
        puller.getAllSyncData(onBookmarksStored, HighlightPullCallback.instance, NotePullCallback.instance);
    }
}
