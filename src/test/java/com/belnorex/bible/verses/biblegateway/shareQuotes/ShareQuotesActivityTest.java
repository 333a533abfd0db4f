/*
 * Opens ShareQuotesActivity under Robolectric and waits until the four quote image paths from the
 * backend are listed. A tap on a quote must record it in shareUrl and start an activity wrapping
 * an ACTION_SEND intent with an image stream. The second test covers a tap without storage
 * permission: a dialog, a permission request, a denial that shares nothing and a grant that then
 * shares. The static helpers are package-visible, so each test combines open, tapQuote and
 * sharedImage.
 */
package com.belnorex.bible.verses.biblegateway.shareQuotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendTest;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.belnorex.bible.verses.biblegateway.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Share quotes: the quote images from the backend stand-in; a tap saves the image and shares it. */
@RunWith(RobolectricTestRunner.class)
public class ShareQuotesActivityTest extends BackendTest {
    /**
     * Polls at most 200 times, each time moving both the looper clock and real time by 50 ms, so
     * about ten seconds in all. The closing idle runs any work still posted before the last check,
     * and a false condition fails with "timed out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // Picasso batches its results on a delayed message, so the clock moves on too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives background loading threads time, which idling the looper alone
            // does not.
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Returns only once the adapter holds all four quotes, so callers can tap any position from 0
     * to 3.
     */
    static ShareQuotesActivity open() throws InterruptedException {
        ShareQuotesActivity activity = Robolectric.buildActivity(ShareQuotesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.quotesRecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        return activity;
    }

    static void tapQuote(ShareQuotesActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.quotesRecyclerView);
        // The tall 8000 pixel layout gives the rows room, so the tapped position gets a holder;
        // the holder is not null-checked, so an unbound position throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.shareContainer).performClick();
    }

    /**
     * Waits for a started activity, then takes the send intent carried in its EXTRA_INTENT and
     * checks the action and that a stream is attached.
     */
    static Intent sharedImage(ShareQuotesActivity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        return send;
    }

    @Test
    public void quotesFromTheBackendAndATapSavesAndSharesTheImage() throws Exception {
        // With the permission already granted, the tap goes straight to saving and sharing and no
        // dialog appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareQuotesActivity activity = open();
        // Compared as sets, so the order in which the backend lists the quotes does not matter.
        assertEquals(new HashSet<>(Arrays.asList("/static/images/quotes/1.jpg", "/static/images/quotes/2.jpg", "/static/images/quotes/3.jpg", "/static/images/quotes/4.jpg")), new HashSet<>(activity.quotes));
        tapQuote(activity, 2);
        assertEquals(activity.quotes.get(2), activity.shareUrl);
        assertEquals("image/*", sharedImage(activity).getType());
    }

    @Test
    public void theTapIsSharedOnceThePermissionIsGranted() throws Exception {
        ShareQuotesActivity activity = open();
        tapQuote(activity, 0);
        // Without the permission the tap shows a MaterialDialog first; only its positive button
        // leads to the system permission request.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(ask, WhichButton.POSITIVE).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Robolectric records the permission request as a started activity; taking it here clears
        // it, so the later peek sees only a share.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        // -1 is PackageManager.PERMISSION_DENIED, and 0 below is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(activity).peekNextStartedActivity()); // denied: nothing is shared
        // The permission is granted in the application first, so any check the activity makes
        // after the granted result also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        sharedImage(activity);
    }
}
