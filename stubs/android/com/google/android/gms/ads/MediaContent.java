/*
 * Stand-in for Google Mobile Ads (not served by any registry here; ad services are not rebuilt):
 * only the members the app calls. No network is used: every request is answered on the main
 * thread with a plain placeholder ad.
 */
package com.google.android.gms.ads;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** The placeholder ad's media: one solid grey block. */
public final class MediaContent {
    public Drawable getMainImage() {
        return new ColorDrawable(0xFFB0BEC5);
    }
}
