/*
 * Tests the Home tab of LandingTabActivity under Robolectric, its cards filled from data served by
 * BackendStandIn through BackendTest. Each test starts a new activity with start() and, where a
 * card loads asynchronously, waits with Waits.until for its views to fill before clicking them and
 * reading the next started Intent from the activity's shadow. State the tab reads while it sets up
 * is put in beforehand through PrefKeys, LightsStorage and TopicOfTheDayManager: the alert's
 * dismiss time, the stories start date and the day to serve. Tests whose result depends on stored
 * series or on the current day clear BibleDataBase.instance first.
 */
package app.dialog.update;

import static org.junit.Assert.assertEquals;
import app.sync.Waits;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belnorex.bible.verses.biblegateway.LandingTabActivity;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.biblicalstories.BiblicalStoryDetailActivity;
import com.belnorex.bible.verses.biblegateway.biblicalstories.StoriesJobsTest;
import com.belnorex.bible.verses.biblegateway.biblicalstories.storiesList.BiblicalStoriesListActivity;
import com.belnorex.bible.verses.biblegateway.shareQuotes.ShareQuotesActivity;
import com.belnorex.bible.verses.biblegateway.topicalbible.TopicResultActivity;
import com.belnorex.bible.verses.biblegateway.topicalbible.TopicalBibleBubbleActivity;
import com.belnorex.bible.verses.biblegateway.verseoftheday.VerseOfTheDayActivity;
import com.belnorex.bible.verses.biblegateway.versionslist.VersionsListActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import backend.BackendStandIn;
import backend.BackendTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.home.sharablequotes.SharableQuotesCard;
import app.home.topicofday.TopicOfTheDayManager;
import quote.gallery.QuoteShuffler;

import app.bible.data.LightsStorage;
import app.bible.data.PrefKeys;
import app.bible.data.ShareLinks;

/** The Home tab as LandingTabActivity shows it, its cards filled from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends BackendTest {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000, used to move stored times back
     * whole days.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * setup() takes the activity through create, start and resume, so the Home tab's views exist
     * on return.
     */
    private LandingTabActivity start() {
        return Robolectric.buildActivity(LandingTabActivity.class).setup().get();
    }

    /**
     * Robolectric removes each started Intent as it is returned, so successive calls give
     * successive starts, and null when none is queued.
     */
    private static Intent nextStarted(LandingTabActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void candleAlertStaysHiddenFourDaysAfterDismissAndShowsTheLitState() {
        long now = System.currentTimeMillis();
        // Dismissed three days ago the alert stays hidden; at four days it shows again, so the
        // hold-off is longer than three days and at most four.
        PrefKeys.companion.setLastDismissHomeAlertTime(now - 3 * DAY);
        View alert = start().findViewById(R.id.alertMessageMainView);
        assertEquals(View.GONE, alert.getVisibility());

        PrefKeys.companion.setLastDismissHomeAlertTime(now - 4 * DAY);
        LandingTabActivity activity = start();
        alert = activity.findViewById(R.id.alertMessageMainView);
        assertEquals(View.VISIBLE, alert.getVisibility());
        // With no lighting time stored the text is the "faded" message; with the last lighting set
        // to a day ago it becomes "fading".
        assertEquals("Candle light has faded. Light the candle again.",
                ((TextView) alert.findViewById(R.id.alertMessageTextV)).getText().toString());

        LightsStorage.Companion.setLastCandleLitTime(now - DAY);
        activity = start();
        alert = activity.findViewById(R.id.alertMessageMainView);
        assertEquals("Candle light is fading. Light the candle again.",
                ((TextView) alert.findViewById(R.id.alertMessageTextV)).getText().toString());

        // The alert's light button switches the bottom navigation to the Candle tab.
        alert.findViewById(R.id.alertMessageLightCandle).performClick();
        assertEquals(R.id.tabCandleLight,
                ((BottomNavigationView) activity.findViewById(R.id.landingTabNavigation)).getSelectedItemId());

        // Taking the time before the click lets the stored dismiss time be checked as not earlier,
        // without needing an exact clock match.
        long before = System.currentTimeMillis();
        alert.findViewById(R.id.alertMessageDismiss).performClick();
        assertTrue(PrefKeys.companion.getLastDismissHomeAlertTime() >= before);
    }

    @Test
    public void languageCardOpensVersionsAndStaysDismissed() {
        LandingTabActivity activity = start();
        View card = activity.findViewById(R.id.changeLanguageInfoCard);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The select-version button starts VersionsListActivity for a result with request code
        // 1005 and hides the card; a second start keeps it hidden, so the dismissal is stored, not
        // only set on the view.
        card.findViewById(R.id.languageDialogSelectVersion).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VersionsListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1005, started.requestCode);
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.GONE, start().findViewById(R.id.changeLanguageInfoCard).getVisibility());
    }

    /** Starts the Home tab and returns its verse, topic and story once all four served cards are filled. */
    private String[] servedCards() throws Exception {
        LandingTabActivity activity = start();
        TextView verse = activity.findViewById(R.id.votdVerseText);
        TextView topic = activity.findViewById(R.id.top_ofday_topic);
        View story = activity.findViewById(R.id.storyOfTheDayLayout);
        ViewGroup images = activity.findViewById(R.id.imagesContainerLayout);
        // The four cards load separately; the wait ends only when all have content: verse and
        // topic text, the story layout shown and at least one quote image.
        Waits.until(() -> verse.getText().length() > 0 && topic.getText().length() > 0
                && story.getVisibility() == View.VISIBLE && images.getChildCount() > 0);
        return new String[] {verse.getText().toString(), topic.getText().toString(),
                ((TextView) story.findViewById(R.id.storyItemTitle)).getText().toString()};
    }

    @Test
    public void cardsShowTheServedDataOfEachDate() throws Exception {
        // The default zone is saved and restored in finally, since TimeZone.setDefault changes it
        // for the whole JVM and later tests would otherwise run in UTC+12.
        TimeZone zone = TimeZone.getDefault();
        try {
            // The same moment is one calendar day apart in UTC-12 and UTC+12.
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
            // A new database instance, so series stored by earlier tests do not decide which story
            // is shown.
            com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase.instance = null;
            // toNumericDate formats today under the UTC-12 default; the same date is used as the
            // stories start date and as the topic day.
            String day = app.bible.data.DateFormats.HELPER.toNumericDate(new java.util.Date());
            PrefKeys.companion.setStoriesStartDate(day);
            TopicOfTheDayManager.INSTANCE.setTodayDate(day);
            String[] first = servedCards();

            // Under UTC+12 toNumericDate gives the next calendar date while the stories start date
            // stays, so the second run is served the following day.
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-12"));
            TopicOfTheDayManager.INSTANCE.setTodayDate(app.bible.data.DateFormats.HELPER.toNumericDate(new java.util.Date()));
            String[] second = servedCards();
            for (int i = 0; i < first.length; i++) {
                // Verse, topic and story title are compared index by index and each must differ;
                // the quote images are waited for but not compared.
                assertNotEquals(first[i], second[i]);
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void verseOfTheDayCardShowsTheServedVerseOpensAndShares() throws Exception {
        LandingTabActivity activity = start();
        View card = activity.findViewById(R.id.verseOfTheDayContainer);
        // The card stays hidden until its verse has loaded, so visibility marks when its text can
        // be read.
        Waits.until(() -> card.getVisibility() == View.VISIBLE);
        TextView verse = card.findViewById(R.id.votdVerseText);
        TextView title = card.findViewById(R.id.votdTitleTv);
        assertTrue(verse.getText().length() > 0);
        // The title shows the reference after a "-- " prefix.
        assertTrue(title.getText().toString().startsWith("-- "));
        ImageView background = card.findViewById(R.id.votdBackgroundImgTv);
        Waits.until(() -> background.getDrawable() instanceof BitmapDrawable); // decoded by Glide

        card.performClick();
        assertEquals(VerseOfTheDayActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // The share runs with WRITE_EXTERNAL_STORAGE already granted, so no permission prompt is
        // shown.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.findViewById(R.id.votdShareButton).performClick();
        Intent[] chooser = new Intent[1];
        // The chooser is started asynchronously, so each pass takes the next started Intent until
        // one arrives; the one-element array lets the lambda hand it out.
        Waits.until(() -> (chooser[0] = nextStarted(activity)) != null);
        // The share Intent is wrapped in the chooser as EXTRA_INTENT: an image stream plus text
        // ending with the devotion invite and the verse image link.
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(ShareLinks.devotionInvite + ShareLinks.linkVotdImage));
    }

    @Test
    public void topicCardOpensTheTopicAndTheTopicList() throws Exception {
        LandingTabActivity activity = start();
        TextView topic = activity.findViewById(R.id.top_ofday_topic);
        Waits.until(() -> topic.getText().length() > 0);
        activity.findViewById(R.id.home_topic_imageView).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(TopicResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(topic.getText().toString(), intent.getStringExtra("title"));
        // The id extra must be present and not negative; -1 is only the default returned when it
        // is missing.
        assertTrue(intent.getIntExtra("id", -1) >= 0);

        // The "see all" link opens the topic list.
        activity.findViewById(R.id.see_alltopic).performClick();
        assertEquals(TopicalBibleBubbleActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void storiesCardShowsTodaysStoryAndOpensItAndTheSeries() throws Exception {
        com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase.instance = null; // no series stored by earlier tests
        // The stories start today, so today's story is in range and the card must show.
        PrefKeys.companion.setStoriesStartDate(app.bible.data.DateFormats.HELPER.toNumericDate(new java.util.Date()));
        LandingTabActivity activity = start();
        View story = activity.findViewById(R.id.storyOfTheDayLayout);
        Waits.until(() -> story.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) story.findViewById(R.id.storyItemTitle)).getText().length() > 0);

        story.performClick();
        Intent intent = nextStarted(activity);
        assertEquals(BiblicalStoryDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The story opens its detail with the story id; the cover below opens the list with the
        // series id.
        assertTrue(intent.hasExtra("INTENT_KEY_BIBLICAL_STORY_ID"));

        activity.findViewById(R.id.biblicalStoriesCover).performClick();
        intent = nextStarted(activity);
        assertEquals(BiblicalStoriesListActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra("INTENT_KEY_BIBLICAL_STORY_SERIES_ID"));
    }

    @Test
    public void quotesCardShowsAtMostFiveOfTheDaysImagesAndOpensTheQuotes() throws Exception {
        LandingTabActivity activity = start();
        ViewGroup images = activity.findViewById(R.id.imagesContainerLayout);
        Waits.until(() -> images.getChildCount() > 0);
        // At most five images are shown, however many the day serves.
        assertTrue(images.getChildCount() <= 5);
        images.getChildAt(0).performClick();
        assertEquals(ShareQuotesActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void adSlotShowsTheLoadedNativeAd() throws Exception {
        LandingTabActivity activity = start();
        ViewGroup slot = activity.findViewById(R.id.ad_loader_cardView);
        // Once the ad loads, the slot holds exactly one child, a UnifiedNativeAdView with its
        // headline filled.
        Waits.until(() -> slot.getChildCount() == 1 && slot.getChildAt(0) instanceof UnifiedNativeAdView);
        TextView headline = slot.findViewById(R.id.appinstall_headline);
        assertTrue(headline.getText().length() > 0);
    }

    @Test
    public void menuSharesTheAppAndItsRatingIsAskedAgainAtZeroStarsThenSentAsFeedback() {
        LandingTabActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_share_app);
        // The share menu item starts a chooser whose inner Intent carries the share message
        // followed by the main link.
        Intent share = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ShareLinks.shareMessage + ShareLinks.linkMain, share.getStringExtra(Intent.EXTRA_TEXT));

        // The feedback count is taken first, so the later checks read only the new post at index
        // posted.
        int posted = BackendStandIn.feedback().size();
        shadowOf(activity).clickMenuItem(R.id.action_rate_us);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // OK with the rating left at zero stars sends nothing; a new dialog asks again, so the
        // latest dialog differs from the first.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the second dialog be posted before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotEquals(dialog, again); // zero stars: asked again
        assertTrue(again.isShowing());

        View content = again.getWindow().getDecorView();
        // StoriesJobsTest.find locates the rating bar and review field in the dialog's views; five
        // stars and a review then OK open the rate link and post one feedback with both values.
        StoriesJobsTest.find(content, RatingBar.class).setRating(5);
        StoriesJobsTest.find(content, EditText.class).setText("A blessing");
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShareLinks.linkRate, nextStarted(activity).getDataString());
        // The feedback is posted asynchronously, so the wait is for the count to rise by one
        // before reading it.
        Waits.until(() -> BackendStandIn.feedback().size() == posted + 1);
        JsonObject feedback = BackendStandIn.feedback().get(posted).getAsJsonObject();
        assertEquals(5, feedback.get("rating").getAsInt());
        assertEquals("A blessing", feedback.get("review").getAsString());
    }

    @Test
    public void storyIndexOutsideTheFirst39DaysShowsNoStory() throws Exception {
        // The stories start 39 days ago, so today falls one day past the first 39 days and no
        // story of the day is shown.
        PrefKeys.companion.setStoriesStartDate(app.bible.data.DateFormats.HELPER.toNumericDate(
                new java.util.Date(System.currentTimeMillis() - 39 * DAY)));
        LandingTabActivity activity = start();
        View series = activity.findViewById(R.id.seriesRowContainer);
        // The series row showing means the stories load has run; the sleep and looper idle then
        // let any late update run before the story card is checked as still gone.
        Waits.until(() -> series.getVisibility() == View.VISIBLE);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.storyOfTheDayLayout).getVisibility());
    }

    @Test
    public void dailyQuotePickIsTheSameAllDayAndShowsAtMostFive() {
        // Seven paths, more than the five the card shows.
        ArrayList<String> first = new ArrayList<>(Arrays.asList("/1.jpg", "/2.jpg", "/3.jpg", "/4.jpg", "/5.jpg", "/6.jpg", "/7.jpg"));
        ArrayList<String> second = new ArrayList<>(first);
        // Two equal lists shuffle to the same order, so the daily pick is repeatable rather than
        // random per call.
        assertEquals(QuoteShuffler.shuffleImages(first), QuoteShuffler.shuffleImages(second));

        LandingTabActivity activity = start();
        View container = activity.findViewById(R.id.homeQuotesWidgetContainer);
        // A card built over the activity's quotes container with an empty callback, so loadQuotes
        // can be fed a hand-made body.
        SharableQuotesCard card = new SharableQuotesCard(container, activity, () -> { });
        JsonObject body = new JsonObject();
        JsonArray quotes = new JsonArray();
        for (String path : first) {
            quotes.add(path);
        }
        body.add("quotes", quotes);
        // A "quotes" array of seven paths yields exactly five image views and makes the container
        // visible.
        card.loadQuotes(body);
        assertEquals(5, ((ViewGroup) container.findViewById(R.id.imagesContainerLayout)).getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
