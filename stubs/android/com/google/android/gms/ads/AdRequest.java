/*
 * Stand-in for Google Mobile Ads (not served by any registry here; ad services are not rebuilt):
 * only the members the app calls. No network is used: every request is answered on the main
 * thread with a plain placeholder ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
