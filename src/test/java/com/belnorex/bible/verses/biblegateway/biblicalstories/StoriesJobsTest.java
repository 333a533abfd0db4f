package com.belnorex.bible.verses.biblegateway.biblicalstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.bible.data.PrefKeys;
import app.dravoro.repo.StoryPresenterImpl;
import app.dravoro.repo.StoryView;
import backend.BackendStandIn;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase;
import com.belnorex.bible.verses.biblegateway.bibledata.models.CyveVex;
import com.belnorex.bible.verses.biblegateway.biblicalstories.storiesList.BiblicalStoriesListActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Biblical stories: the series from the backend stand-in, the story of the day, the list screen. */
@RunWith(RobolectricTestRunner.class)
public class StoriesJobsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.start("stubs/server");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    static void startedDaysAgo(int days) {
        PrefKeys.companion.setStoriesStartDate(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(System.currentTimeMillis() - days * 86400000L)));
    }

    @Before
    public void seriesFromTheBackend() throws Exception {
        BibleDataBase.instance = null;
        AtomicBoolean stored = new AtomicBoolean();
        new StoryPresenterImpl(RuntimeEnvironment.getApplication(), new StoryView() {
            @Override
            public void showEmptyState() {
                stored.set(true);
            }
        }).loadSeriesFromNetwork();
        waitFor(stored::get);
    }

    @Test
    public void storyOfTheDayFollowsTheStartDate() throws Exception {
        AtomicReference<CyveVex> shown = new AtomicReference<>();
        AtomicBoolean error = new AtomicBoolean();
        StoryPresenterImpl presenter = new StoryPresenterImpl(RuntimeEnvironment.getApplication(), new StoryView() {
            @Override
            public void showStoryDetail(CyveVex story) {
                shown.set(story);
            }

            @Override
            public void showError() {
                error.set(true);
            }
        });
        startedDaysAgo(1);
        assertEquals(1, presenter.currentDayIndex());
        presenter.openDay(1L);
        waitFor(() -> shown.get() != null);
        assertEquals(2, shown.get().getSno());

        startedDaysAgo(60);
        presenter.openDay(1L);
        waitFor(error::get);
    }

    @Test
    public void listShowsTheSeriesUpToTodayAndOpensAStory() throws Exception {
        startedDaysAgo(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BiblicalStoriesListActivity.class).putExtra("INTENT_KEY_BIBLICAL_STORY_SERIES_ID", 1L);
        BiblicalStoriesListActivity activity = Robolectric.buildActivity(BiblicalStoriesListActivity.class, intent).setup().get();
        waitFor(() -> activity.getStoriesAdapter().stories.size() == 1);
        assertEquals("Light", activity.getStoriesAdapter().stories.get(0).getTitle());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.storyListRecyclerView)).getAdapter().getItemCount());

        activity.onStoryClick(activity.getStoriesAdapter().stories.get(0));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BiblicalStoryDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals((long) activity.getStoriesAdapter().stories.get(0).getId(), opened.getLongExtra("INTENT_KEY_BIBLICAL_STORY_ID", -1));
    }
}
