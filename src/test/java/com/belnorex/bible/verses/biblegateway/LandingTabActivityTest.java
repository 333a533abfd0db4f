package com.belnorex.bible.verses.biblegateway;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LandingTabActivityTest {
    @Test
    public void startsWithTabs() {
        LandingTabActivity activity = Robolectric.buildActivity(LandingTabActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
    }
}
