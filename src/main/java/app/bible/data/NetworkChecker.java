package app.bible.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkChecker {
    public boolean isOnline(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. If the service is missing,
        // checkNotNull throws.
        Object systemService = context.getSystemService("connectivity");
        ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
        Intrinsics.checkNotNull(connectivityManager);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network means offline. A connection still being set up counts as online.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
