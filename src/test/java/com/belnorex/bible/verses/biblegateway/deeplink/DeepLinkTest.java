/*
 * Follows a VIEW link from HomeActivity, which forwards the URL in the URL extra to
 * LandingTabActivity. The tabs screen runs the update check and starts OpenInBibleActivity, whose
 * WebView must load the same URL.
 */
package com.belnorex.bible.verses.biblegateway.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.belnorex.bible.verses.biblegateway.HomeActivity;
import com.belnorex.bible.verses.biblegateway.LandingTabActivity;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.dialog.update.AppUpdateHelper;

/** A VIEW link opens the page in OpenInBibleActivity through the tabs, which also check for an update. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void linkGoesThroughTheTabsToTheWebPage() throws Exception {
        // Clears the cached database so HomeActivity opens a fresh one.
        BibleDataBase.instance = null;
        String url = "https://link.devotion-app.example/john/3/16";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        Intent landing = null;
        // HomeActivity starts the tabs screen only after work that finishes later. The loop
        // alternates 50 ms sleeps with 100 ms of looper time for at most 200 rounds and stops at
        // the first recorded start.
        for (int i = 0; i < 200 && landing == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            landing = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull(landing);
        assertEquals(url, landing.getStringExtra("URL"));

        LandingTabActivity tabs = Robolectric.buildActivity(LandingTabActivity.class, landing).setup().get();
        assertNotNull(AppUpdateHelper.appUpdateManager); // the update check ran (no update is ever available)
        Intent page = shadowOf(tabs).getNextStartedActivity();
        assertEquals(OpenInBibleActivity.class.getName(), page.getComponent().getClassName());

        OpenInBibleActivity web = Robolectric.buildActivity(OpenInBibleActivity.class, page).setup().get();
        // The WebView shadow's last loaded URL equal to the link shows the page was opened
        // unchanged.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.open_in_bible_webView)).getLastLoadedUrl());
    }
}
