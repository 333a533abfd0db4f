/*
 * Reports whether the device has an active network that is connected or still connecting, using
 * ConnectivityManager.
 */
package app.bible.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkChecker {
    public boolean isOnline(Context context) {
        // If the service is missing, checkNotNull throws.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Intrinsics.checkNotNull(connectivityManager);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network gives false. A network that is still connecting gives true, so a link
        // being set up already counts as online.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
