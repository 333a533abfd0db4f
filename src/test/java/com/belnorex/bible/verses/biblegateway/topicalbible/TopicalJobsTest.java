/*
 * Tests the topical Bible screens and BubbleTopicViewModel against the backend served from
 * "stubs/server" and the Room database. The tests cover fetching and storing topics and showing
 * them as chips, storing a large list, searching stored topics, and paging a topic's verses into
 * the reader. They also cover the failure paths, where loading must end or a toast must appear.
 * Each test clears the database singleton first, and Waits.until polls for the asynchronous work.
 * BackendStandIn.failing and the backend's running state are static, so the tests that change them
 * restore them in finally blocks.
 */
package com.belnorex.bible.verses.biblegateway.topicalbible;

import static org.junit.Assert.assertEquals;
import app.sync.Waits;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.bible.data.PrefKeys;
import app.bible.data.SelectedVerseData;
import app.topic.viewmodel.BubbleTopicViewModel;
import backend.BackendStandIn;
import backend.BackendTest;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase;
import com.belnorex.bible.verses.biblegateway.bibledata.models.TopicalBible;
import com.belnorex.bible.verses.biblegateway.readbible.ReadBibleV2Activity;
import com.belnorex.bible.verses.biblegateway.userData.User;
import com.google.android.material.chip.Chip;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Topical Bible screens on the backend stand-in (stubs/server) and the Room database. */
@RunWith(RobolectricTestRunner.class)
public class TopicalJobsTest extends BackendTest {
    /**
     * Robolectric gives each test a new application, so the cached BibleDataBase is dropped and
     * getInstance builds a new one instead of reusing a database from an earlier test.
     */
    @Before
    public void freshDatabase() {
        BibleDataBase.instance = null;
    }

    /**
     * The list is laid out at 1080 by 4000 so holders get bound; an unbound position throws,
     * because the holder is not null-checked.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void bubbleStoresTopicsThenShowsFlaggedChipsThatOpenTheirVerses() throws Exception {
        TopicalBibleBubbleActivity activity = Robolectric.buildActivity(TopicalBibleBubbleActivity.class).setup().get();
        // Waits for two chips, then checks that the topics behind them are Creation and Comfort
        // and that a stored date was recorded.
        Waits.until(() -> activity.getChipGroup().getChildCount() == 2);
        HashSet<String> shown = new HashSet<>();
        for (TopicalBible topic : activity.getTopics()) shown.add(topic.getTopic());
        assertEquals(new HashSet<>(Arrays.asList("Creation", "Comfort")), shown);
        assertNotEquals("", User.Companion.getStoredDate());

        ((Chip) activity.getChipGroup().getChildAt(1)).performClick();
        // Clicking chip 1 must open TopicResultActivity with the id and title of getTopics entry
        // 1, so chip order follows the topic list.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(activity.getTopics().get(1).getId(), opened.getIntExtra("id", -1));
        assertEquals(activity.getTopics().get(1).getTopic(), opened.getStringExtra("title"));
    }

    @Test
    public void topicsAreStoredInChunksUntilTheLastAndTheFlagIsSetAfter() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<TopicalBible> topics = new ArrayList<>();
        // All 1501 topics must reach the table, including those in the last chunk.
        for (int i = 1; i <= 1501; i++) topics.add(new TopicalBible("Topic " + i, "false", i));
        BubbleTopicViewModel viewModel = new BubbleTopicViewModel();
        viewModel.insertTopics(topics, context);
        // Loading turning false marks the end of the insert; Boolean.FALSE.equals also copes with
        // a null value before loading starts.
        Waits.until(() -> Boolean.FALSE.equals(viewModel.getLoading().getValue()));
        // Counts the rows with raw SQL through the open helper; try-with-resources closes the
        // cursor.
        try (Cursor c = BibleDataBase.getInstance(context).getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM TopicalBible")) {
            c.moveToFirst();
            assertEquals(1501, c.getInt(0));
        }
        assertNotEquals("", User.Companion.getStoredDate());
    }

    @Test
    public void searchFindsStoredTopicAndOpensIt() throws Exception {
        BubbleTopicViewModel viewModel = new BubbleTopicViewModel();
        viewModel.insertTopics(Arrays.asList(new TopicalBible("Creation", "true", 1), new TopicalBible("Comfort", "true", 2), new TopicalBible("Light", "false", 3)), RuntimeEnvironment.getApplication());
        Waits.until(() -> Boolean.FALSE.equals(viewModel.getLoading().getValue()));

        TopicalSearchActivity activity = Robolectric.buildActivity(TopicalSearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recViewTopicSearch);
        // All three stored topics are listed before typing, whatever their flag.
        Waits.until(() -> list.getAdapter().getItemCount() == 3);
        ((EditText) activity.findViewById(R.id.topical_search_tv)).setText("fort");
        Waits.until(() -> list.getAdapter().getItemCount() == 1);
        TextView topic = row(list, 0).findViewById(R.id.tb_search_item_tv);
        assertEquals("Comfort", topic.getText().toString());

        topic.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicResultActivity.class.getName(), opened.getComponent().getClassName());
        // 2 is the id Comfort was stored with above.
        assertEquals(2, opened.getIntExtra("id", -1));
    }

    @Test
    public void resultPagesTopicVersesAndOpensTheReaderAtThePassage() throws Exception {
        // The reader intent is later checked for version 76, the version saved here as the last
        // reading chapter.
        PrefKeys.companion.saveLastReadingChapterV2(new SelectedVerseData("1", 1L, 1L, 76L, 314L));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicResultActivity.class).putExtra("id", 1).putExtra("title", "Creation");
        TopicResultActivity activity = Robolectric.buildActivity(TopicResultActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.topic_detail_recycler);
        // Waits until the paged list holds a non-null second item, since the list can hold null
        // entries before their data loads.
        Waits.until(() -> activity.resultAdapter.getCurrentList() != null && activity.resultAdapter.getCurrentList().size() >= 2 && activity.resultAdapter.getCurrentList().get(1) != null);
        View first = row(list, 0);
        assertEquals("Genesis", ((TextView) first.findViewById(R.id.topical_search_detail_title)).getText().toString());
        String verses = ((TextView) first.findViewById(R.id.topical_detail_content)).getText().toString();
        // Each verse is written as chapter, dot, verse, dot, then two spaces before the text.
        assertTrue(verses, verses.startsWith("1.1.  In the beginning God created") && verses.contains("1.3.  And God said, Let there be light"));

        first.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadBibleV2Activity.class.getName(), opened.getComponent().getClassName());
        // The reader gets the verse as JSON in INTENT_KEY_VERSE_DATA, which is parsed back with
        // Gson.
        SelectedVerseData verse = new Gson().fromJson(opened.getStringExtra("INTENT_KEY_VERSE_DATA"), SelectedVerseData.class);
        assertEquals("1", verse.getVerseNum());
        assertEquals(76L, verse.getBibleVersionId());
    }

    @Test
    public void topicsTheServerFailsToSendEndTheLoading() throws Exception {
        // While the backend fails topic requests the activity must still set loading to false; the
        // finally block resets the static flag for later tests.
        BackendStandIn.failing = "topics";
        try {
            TopicalBibleBubbleActivity activity = Robolectric.buildActivity(TopicalBibleBubbleActivity.class).setup().get();
            Waits.until(() -> Boolean.FALSE.equals(activity.bubbleViewModel.getLoading().getValue()));
        } finally {
            BackendStandIn.failing = null;
        }
    }

    @Test
    public void resultTellsWhenAPageFailsToLoad() throws Exception {
        // Topic 999 has no verses on the backend, so the first toast is expected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicResultActivity.class).putExtra("id", 999).putExtra("title", "None");
        Robolectric.buildActivity(TopicResultActivity.class, intent).setup();
        Waits.until(() -> ShadowToast.shownToastCount() == 1);

        // The first page of topic 1 still loads two items; binding the last row asks for the page
        // that fails, which gives the second toast.
        BackendStandIn.failing = "offset=5";
        try {
            TopicResultActivity activity = Robolectric.buildActivity(TopicResultActivity.class, intent.putExtra("id", 1)).setup().get();
            Waits.until(() -> activity.resultAdapter.getCurrentList() != null && activity.resultAdapter.getCurrentList().size() == 2);
            row(activity.findViewById(R.id.topic_detail_recycler), 1); // binding the last row asks for the next page
            Waits.until(() -> ShadowToast.shownToastCount() == 2);

            // With the backend stopped, the request for topic 3 fails and a third toast with the
            // error text appears.
            BackendStandIn.stop();
            Robolectric.buildActivity(TopicResultActivity.class, intent.putExtra("id", 3)).setup();
            Waits.until(() -> ShadowToast.shownToastCount() == 3);
            assertEquals("Unable to load verses. Please try again", ShadowToast.getTextOfLatestToast());
        } finally {
            BackendStandIn.failing = null;
            // Restarts the backend from "stubs/server" so later tests find it running.
            BackendStandIn.start("stubs/server");
        }
    }
}
