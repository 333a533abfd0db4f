package app.dialog.update;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AppUpdateStore
{

    /**
     * One process-wide slot. It is null until set, and each set replaces it.
     */
    public static UnifiedNativeAd updateListener;

    public static final UnifiedNativeAd getUpdateListener() {
        return updateListener;
    }

    public static final void setUpdateListener(UnifiedNativeAd updateListener) {
        AppUpdateStore.updateListener = updateListener;
    }

}
