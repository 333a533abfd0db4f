/* Stand-in for Firebase JobDispatcher's driver: it only holds the context that starts job services. */
package com.firebase.jobdispatcher;

import android.content.Context;

public final class GooglePlayDriver {
    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }
}
