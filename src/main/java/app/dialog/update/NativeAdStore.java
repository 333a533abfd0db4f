/*
 * Holds one native ad in a static field, so any code in the app can store it and read it back
 * later.
 */
package app.dialog.update;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class NativeAdStore
{

    public static UnifiedNativeAd nativeAd;

    public static final UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * Replaces the held ad, and passing null clears it.
     */
    public static final void setNativeAd(UnifiedNativeAd nativeAd) {
        NativeAdStore.nativeAd = nativeAd;
    }

}
