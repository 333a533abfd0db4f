package com.belnorex.bible.verses.biblegateway.versionslist;

import static org.junit.Assert.assertEquals;
import app.sync.Waits;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bible.data.PrefKeys;
import app.versions.VersionListAdapter;
import backend.BackendStandIn;
import backend.BackendTest;

import com.belnorex.bible.verses.biblegateway.LandingTabActivity;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2;
import com.belnorex.bible.verses.biblegateway.readbible.ReadBibleV2Activity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The versions screen against the backend stand-in: listing, choosing, downloading, deleting. */
@RunWith(RobolectricTestRunner.class)
public class VersionsListActivityTest extends BackendTest {
    /**
     * Lays the list out at 1080×4000 so every row has a view holder, then scans the display items
     * for the version with this code. Items with no version, such as section headers, are skipped,
     * and a missing code fails the test with an AssertionError.
     */
    static View row(VersionsListActivity activity, String code) {
        RecyclerView list = activity.findViewById(R.id.versionsListRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        VersionListAdapter adapter = activity.getVersionsAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            BibleVersionV2 v = adapter.displayItems.get(i).getBibleVersion();
            if (v != null && v.getCode().equals(code)) return list.findViewHolderForAdapterPosition(i).itemView;
        }
        throw new AssertionError("no row " + code);
    }

    @Test
    public void otherLanguageIsListedAndTheTappedVersionGoesBackWithTheLanguageSaved() throws Exception {
        VersionsListActivity activity = Robolectric.buildActivity(VersionsListActivity.class).setup().get();
        VersionListAdapter adapter = activity.getVersionsAdapter();
        // With the default language the list has four display items; the second is the English
        // section header with its count of two.
        Waits.until(() -> adapter.getItemCount() == 4);
        assertEquals("English VERSIONS (2)", adapter.displayItems.get(1).getTitle());

        String spanish = "{\"id\":315,\"tag\":\"spa\",\"name\":\"Español\",\"english_name\":\"Spanish\",\"has_audio\":false,\"is_popular\":true}";
        // Simulates the language picker returning Spanish; the list then reloads to three items.
        activity.onActivityResult(1004, Activity.RESULT_OK, new Intent().putExtra("INTENT_KEY_BIBLE_LANGUAGE", spanish));
        Waits.until(() -> adapter.getItemCount() == 3);
        row(activity, "RVR09").performClick();

        // Tapping a version returns it to the caller as JSON and also saves the chosen language as
        // preferred.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String json = shadowOf(activity).getResultIntent().getStringExtra("INTENT_KEY_BIBLE_VERSION");
        assertEquals(147L, new Gson().fromJson(json, BibleVersionV2.class).getId());
        assertEquals(315, PrefKeys.companion.getPreferredLanguage().getId());
    }

    @Test
    public void aVersionChosenFromTheMoreTabIsNamedThereAndReadNext() throws Exception {
        ActivityController<LandingTabActivity> controller = Robolectric.buildActivity(LandingTabActivity.class).setup();
        LandingTabActivity tabs = controller.get();
        ((BottomNavigationView) tabs.findViewById(R.id.landingTabNavigation)).setSelectedItemId(R.id.tabMoreOptions);
        shadowOf(Looper.getMainLooper()).idle();
        tabs.findViewById(R.id.selectedLanguageCard).performClick();
        ShadowActivity.IntentForResult started = shadowOf(tabs).getNextStartedActivityForResult();
        assertEquals(1005, started.requestCode);
        // The tabs are paused and stopped as when another screen covers them, and restarted and
        // resumed around receiving the result, so the result is handled in the order Android uses.
        controller.pause().stop();

        VersionsListActivity versions = Robolectric.buildActivity(VersionsListActivity.class, started.intent).setup().get();
        Waits.until(() -> versions.getVersionsAdapter().getItemCount() == 4);
        row(versions, "ASV").performClick();
        controller.restart();
        // The versions screen's result is handed back under the original request intent, as the
        // system would deliver it.
        shadowOf(tabs).receiveResult(started.intent, shadowOf(versions).getResultCode(), shadowOf(versions).getResultIntent());
        controller.resume();
        TextView code = tabs.findViewById(R.id.selectedVersionCode);
        Waits.until(() -> "ASV".contentEquals(code.getText()));

        // A new reader instance shows ASV, so the choice must have been stored rather than only
        // shown on the tabs.
        ReadBibleV2Activity reader = Robolectric.buildActivity(ReadBibleV2Activity.class).setup().get();
        TextView version = reader.getSupportActionBar().getCustomView().findViewById(R.id.actionbarVersionNameTV);
        Waits.until(() -> "ASV".contentEquals(version.getText()));
    }

    @Test
    public void compareModeLeavesThePreferredLanguage() throws Exception {
        // In compare mode, tapping a version just finishes the screen; the preferred language
        // stays at 314 even though Spanish was listed.
        Intent intent = new Intent().putExtra("INTENT_SELECT_VERSION_FOR_COMPARE_RESULT", true);
        VersionsListActivity activity = Robolectric.buildActivity(VersionsListActivity.class, intent).setup().get();
        activity.onActivityResult(1004, Activity.RESULT_OK, new Intent().putExtra("INTENT_KEY_BIBLE_LANGUAGE",
                "{\"id\":315,\"tag\":\"spa\",\"name\":\"Español\",\"english_name\":\"Spanish\",\"has_audio\":false,\"is_popular\":true}"));
        Waits.until(() -> activity.getVersionsAdapter().getItemCount() == 3);
        row(activity, "RVR09").performClick();
        assertTrue(activity.isFinishing());
        assertEquals(314, PrefKeys.companion.getPreferredLanguage().getId());
    }

    @Test
    public void downloadMarksTheVersionAndDeleteUnmarksIt() throws Exception {
        VersionsListActivity activity = Robolectric.buildActivity(VersionsListActivity.class).setup().get();
        VersionListAdapter adapter = activity.getVersionsAdapter();
        Waits.until(() -> adapter.getItemCount() == 4);
        // 50L is the id the assertions use for ASV.
        assertFalse(adapter.downloadedVersionIds.contains(50L));

        row(activity, "ASV").findViewById(R.id.versionDownloadButton).performClick();
        // downloadingVersionId returning to null marks the end of the download, so both conditions
        // are awaited together.
        Waits.until(() -> adapter.downloadedVersionIds.contains(50L) && adapter.downloadingVersionId == null);
        // The downloaded version moves to the top of the versions and shows its mark.
        assertEquals("ASV", adapter.displayItems.get(2).getBibleVersion().getCode());
        assertEquals(View.VISIBLE, row(activity, "ASV").findViewById(R.id.versionDownloadedText).getVisibility());
        assertEquals(View.GONE, row(activity, "KJV").findViewById(R.id.versionDownloadedText).getVisibility());

        // After a delete, the row must offer the download button again.
        row(activity, "ASV").findViewById(R.id.versionDeleteButton).performClick();
        Waits.until(() -> !adapter.downloadedVersionIds.contains(50L));
        assertEquals(View.VISIBLE, row(activity, "ASV").findViewById(R.id.versionDownloadButton).getVisibility());
    }

    @Test
    public void aCutOffDownloadEndsSoTheVersionCanBeDownloadedAgain() throws Exception {
        VersionsListActivity activity = Robolectric.buildActivity(VersionsListActivity.class).setup().get();
        VersionListAdapter adapter = activity.getVersionsAdapter();
        Waits.until(() -> adapter.getItemCount() == 4);
        BackendStandIn.cutOff = true;
        try {
            row(activity, "ASV").findViewById(R.id.versionDownloadButton).performClick();
            Waits.until(() -> adapter.downloadingVersionId == null);
        } finally {
            BackendStandIn.cutOff = false;
        }
        assertFalse(adapter.downloadedVersionIds.contains(50L));
        // A second attempt after the cut-off must succeed, so the failed download left no state
        // blocking a retry.
        row(activity, "ASV").findViewById(R.id.versionDownloadButton).performClick();
        Waits.until(() -> adapter.downloadedVersionIds.contains(50L));
    }
}
