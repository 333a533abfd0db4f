/*
 * A callback pair that reports either the Uri of a chosen image or that the choice was cancelled.
 */
package app.bible.data;

import android.net.Uri;

public interface ImageCallback {
    void onImageSelected(Uri uri);

    void onCancelled();
}
