package com.belnorex.bible.verses.biblegateway.verseoftheday;

import static org.junit.Assert.assertEquals;
import app.sync.Waits;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.reader.network.BibleApi;
import app.session.SessionManager;
import app.votd.comment.display.DisplayRowItem;
import app.votd.comment.display.RowType;
import app.votd.comment.display.VotdAdapter;

import backend.BackendStandIn;
import backend.BackendTest;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.services.BibleDataService;
import com.belnorex.bible.verses.biblegateway.biblicalstories.StoriesJobsTest;
import com.belnorex.bible.verses.biblegateway.signup.SigninActivityTest;
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.VotdUserComment;

import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The verse of the day screen against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VerseOfTheDayActivityTest extends BackendTest {
    /**
     * Computed once when the class loads; every post and every id check in these tests uses this
     * value as today's verse id.
     */
    static final long VOTD = todayId();

    /** Retrofit answers on the main thread on a device; its platform check needs this on the JVM. */
    @Before
    public void retrofitOnMainThread() throws Exception {
        // The property is read before the override so the finally block can put it back.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Passing true forces Platform's static initializer to run now, while the VM name
            // reads as Dalvik, so the platform choice made at that point is the Android one.
            Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    static long todayId() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000L + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Obtains an access token for the email under the "google" provider and wraps it as a bearer
     * header. With onDevice set, it also stores the token in SessionManager and saves the user's
     * details locally, so the activity acts as that user. Without it, only the header is returned,
     * for posting as someone else.
     */
    static Map<String, String> signIn(String email, boolean onDevice) throws Exception {
        BibleDataService s = new BibleApi().getService();
        String token = s.signIn("google", email).execute().body().getAccess_token();
        Map<String, String> auth = Map.of("Authorization", "Bearer " + token);
        if (onDevice) {
            SessionManager.companion.saveAccessToken(token);
            s.getUserDetails(auth).execute().body().getUser().saveUserDetailsToLocal();
        }
        return auth;
    }

    /**
     * Posts a reflection on VOTD and returns the new comment's id from the response body. The mask
     * 3 makes the first two parameters take their defaults, so the two nulls passed for them are
     * ignored.
     */
    static long post(Map<String, String> auth, String text) throws Exception {
        return BibleDataService.BibleDataDefaults.callPostThoughtForVotd$default(new BibleApi().getService(), null, null, VOTD, text, auth, 3, null)
                .execute().body().get("id").getAsLong();
    }

    /**
     * The single ThoughtHeader row is taken as the sign that the first load has finished.
     */
    static VerseOfTheDayActivity open() throws Exception {
        VerseOfTheDayActivity a = Robolectric.buildActivity(VerseOfTheDayActivity.class).setup().get();
        Waits.until(() -> count(a.getAdapter(), RowType.ThoughtHeader) == 1);
        return a;
    }

    /**
     * Counts display rows of one type, such as UserThought for reflections or UserComment for
     * opened replies.
     */
    static int count(VotdAdapter adapter, RowType type) {
        int n = 0;
        for (DisplayRowItem i : adapter.getDisplayItems()) if (i.type == type) n++;
        return n;
    }

    /**
     * Returns the first display row whose comment has this id, or -1 if none does; header rows
     * carry no comment and are skipped.
     */
    static int rowOf(VotdAdapter adapter, long commentId) {
        for (int i = 0; i < adapter.getDisplayItems().size(); i++) {
            VotdUserComment c = adapter.getDisplayItems().get(i).comment;
            if (c != null && c.getId() == commentId) return i;
        }
        return -1;
    }

    @Test
    public void opensWithTheDaysVerseAndSharesThePrayer() throws Exception {
        VerseOfTheDayActivity a = open();
        assertEquals(VOTD, a.getAdapter().getVerseOfTheDay().getId());
        // Sharing goes through a chooser, so the actual send intent is nested inside it as
        // EXTRA_INTENT.
        a.onPrayerShareClicked();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(a.getAdapter().getVerseOfTheDay().getPrayer()));
    }

    @Test
    public void anotherDayOfTheWeekLoadsThatDaysVerse() throws Exception {
        VerseOfTheDayActivity a = open();
        RecyclerView list = a.findViewById(R.id.votd_activity_recyclerview);
        // Tapping the first row is followed by draining the main looper, so the UI change has
        // settled before the list is laid out again.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Measure specs of 0 mean UNSPECIFIED; the tall layout afterwards gives row 1 a view
        // holder.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.date_button_2).performClick();
        Waits.until(() -> a.getAdapter().getVerseOfTheDay().getId() != VOTD);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -2);
        // The assertion expects date_button_2 to load the verse from two days before today,
        // compared by the day-of-month digits of the id.
        assertEquals(c.get(Calendar.DAY_OF_MONTH), a.getAdapter().getVerseOfTheDay().getId() % 100);
    }

    @Test
    public void amenTapAddsOneOnceWithinFiveSeconds() throws Exception {
        VerseOfTheDayActivity a = open();
        int before = a.getAdapter().getAmenCount();
        a.onAmenClicked();
        // The second tap comes straight after the first and must not be counted.
        a.onAmenClicked();
        assertEquals(before + 1, a.getAdapter().getAmenCount());
        // The server count is polled, and a failed request counts as not yet, so the local
        // increment must also reach the backend.
        Waits.until(() -> {
            try {
                return new BibleApi().getService().amenCountGet("").execute().body().get("count").getAsInt() == before + 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void reflectionsPageToTheLastPageAndLikesToggle() throws Exception {
        Map<String, String> other = signIn("other@example.com", false);
        // Twenty-five reflections by another user: the first page shows 20 of them, and one scroll
        // load fetches the remaining 5 and ends paging.
        for (int i = 0; i < 25; i++) post(other, "Thought " + i);
        signIn("me@example.com", true);
        VerseOfTheDayActivity a = open();
        assertEquals(20, count(a.getAdapter(), RowType.UserThought));
        assertTrue(a.getAdapter().hasMoreComments());
        a.getAdapter().loadCommentsOnScroll((ok, n) -> kotlin.Unit.INSTANCE);
        Waits.until(() -> count(a.getAdapter(), RowType.UserThought) == 25);
        assertFalse(a.getAdapter().hasMoreComments());

        // Picks a reflection six rows past the date headers, so the like test avoids header rows.
        int row = rowOf(a.getAdapter(), a.getAdapter().getDisplayItems().get(count(a.getAdapter(), RowType.DateHeader) + 6).comment.getId());
        VotdUserComment c = a.getAdapter().getDisplayItems().get(row).comment;
        a.getAdapter().didTapOnLikeButton(row);
        // One tap should leave the comment liked by the device user with one like; the second tap
        // should undo both.
        Waits.until(() -> c.isLiked() && c.getLikes() == 1);
        a.getAdapter().didTapOnLikeButton(row);
        Waits.until(() -> !c.isLiked() && c.getLikes() == 0);
    }

    @Test
    public void repliesOpenUnderTheirReflectionAndEmojiTextIsDecoded() throws Exception {
        Map<String, String> other = signIn("other@example.com", false);
        long thought = post(other, "Peace :plus: joy \\uD83D\\uDE4F");
        BibleDataService.BibleDataDefaults.callPostSubcommentForVotd$default(new BibleApi().getService(), null, null, VOTD, "Amen", thought, other, 3, null).execute();
        VerseOfTheDayActivity a = open();
        int row = rowOf(a.getAdapter(), thought);
        assertEquals("Peace + joy \uD83D\uDE4F", a.getAdapter().getDisplayItems().get(row).comment.getComment());
        // Tapping the message count fetches the replies; the one reply is expected in the row
        // directly below its reflection.
        a.getAdapter().didTapOnMessagesCountIcon(row);
        Waits.until(() -> count(a.getAdapter(), RowType.UserComment) == 1);
        assertEquals("Amen", a.getAdapter().getDisplayItems().get(row + 1).comment.getComment());
    }

    @Test
    public void shareThoughtSignedOutAsksForSignIn() throws Exception {
        SessionManager.companion.logout();
        VerseOfTheDayActivity a = open();
        a.didTapOnShareThought();
        // The class is compared by name, which checks only which screen a signed-out share opens.
        assertEquals("com.belnorex.bible.verses.biblegateway.signup.SigninActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInPostsAThoughtThatListsAfterTheResult() throws Exception {
        signIn("me@example.com", true);
        // ThoughtPostActivity takes the verse id from the "verse_id" extra; the text mixes "&" and
        // an emoji to check that it comes back unchanged.
        ThoughtPostActivity post = Robolectric.buildActivity(ThoughtPostActivity.class,
                new Intent().putExtra("verse_id", VOTD)).setup().get();
        ((android.widget.EditText) post.findViewById(R.id.thought_post_input)).setText("My thought & \uD83D\uDE00");
        post.findViewById(R.id.thought_post_button).performClick();
        // Posting is asynchronous; the activity finishes only after it sets its "ok" result.
        Waits.until(post::isFinishing);
        assertEquals("ok", shadowOf(post).getResultIntent().getStringExtra("result"));
        // A freshly opened screen must list the new reflection with exactly the typed text.
        VerseOfTheDayActivity a = open();
        boolean listed = false;
        for (DisplayRowItem i : a.getAdapter().getDisplayItems()) {
            listed |= i.comment != null && "My thought & \uD83D\uDE00".equals(i.comment.getComment());
        }
        assertTrue(listed);
    }

    @Test
    public void signedInReplyFromAReflectionPostsUnderIt() throws Exception {
        long thought = post(signIn("other@example.com", false), "Reply to me");
        signIn("me@example.com", true);
        VerseOfTheDayActivity a = open();
        a.didTapOnCommentButton(rowOf(a.getAdapter(), thought));
        // The comment button starts the reply screen for a result with request code 1009; the test
        // builds PostSubComActivity from that same intent, so the reply screen gets exactly what
        // the list passed.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1009, started.requestCode);
        PostSubComActivity reply = Robolectric.buildActivity(PostSubComActivity.class, started.intent).setup().get();
        // The reply screen shows the reflection being answered, taken from the intent.
        assertEquals("Reply to me", ((android.widget.TextView) reply.findViewById(R.id.sub_com_original_thought)).getText().toString());
        ((android.widget.EditText) reply.findViewById(R.id.sub_com_input)).setText("Amen to that");
        reply.findViewById(R.id.sub_com_post_button).performClick();
        Waits.until(reply::isFinishing);
        assertEquals("ok", shadowOf(reply).getResultIntent().getStringExtra("result"));
        // A new screen is opened to check that the reply was stored on the backend, not only added
        // locally.
        VerseOfTheDayActivity b = open();
        int row = rowOf(b.getAdapter(), thought);
        b.getAdapter().didTapOnMessagesCountIcon(row);
        Waits.until(() -> count(b.getAdapter(), RowType.UserComment) == 1);
        assertEquals("Amen to that", b.getAdapter().getDisplayItems().get(row + 1).comment.getComment());
    }

    @Test
    public void reportingAnotherUsersCommentSendsTheChosenReason() throws Exception {
        long theirs = post(signIn("other@example.com", false), "Theirs");
        signIn("me@example.com", true);
        VerseOfTheDayActivity a = open();
        // The dialog is built and driven directly rather than through the row's menu.
        app.votd.comment.ReasonDialog reasons = new app.votd.comment.ReasonDialog(a);
        reasons.showReasonDialog(a, theirs);
        reasons.onReasonSelected("Spam");
        // The submit button belongs to the latest dialog that ReasonDialog showed, so it is looked
        // up through ShadowDialog.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.submit_button).performClick();
        Waits.until(() -> "Successfully Posted Report".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGoogleUserIsOfferedDeleteOnTheirOwnReflection() throws Exception {
        SigninActivityTest.signInWith(R.id.googleSigninButton, 1003);
        long mine = post(Map.of("Authorization", "Bearer " + SessionManager.getToken()), "Mine, by Google");
        VerseOfTheDayActivity a = open();
        int row = rowOf(a.getAdapter(), mine);
        RecyclerView rows = a.findViewById(R.id.votd_activity_recyclerview);
        // A 20000-pixel-tall layout makes sure the row for the new reflection has a bound view
        // holder, wherever it falls in the list.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        // On one's own reflection, the report button opens a popup menu whose first item must be
        // delete.
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.thought_report_button).performClick();

        ListView menu = StoriesJobsTest.find(shadowOf(a.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        assertEquals(R.id.delete_repo_1, ((MenuItem) menu.getAdapter().getItem(0)).getItemId());
        menu.performItemClick(null, 0, 0);
        // Choosing delete posts a confirmation dialog; draining the looper lets it show before its
        // positive button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "Are you sure": Yes
        Waits.until(() -> "This comment has been removed".equals(a.getAdapter().getDisplayItems().get(row).comment.getComment()));
    }

    @Test
    public void deletingOnesOwnCommentMarksItRemovedAndA401LogsOut() throws Exception {
        Map<String, String> me = signIn("me@example.com", true);
        long mine = post(me, "Mine");
        VerseOfTheDayActivity a = open();
        int row = rowOf(a.getAdapter(), mine);
        // Deletion goes through the activity's repository; on success, the callback replaces the
        // row's text in place instead of removing the row.
        a.getRepository().deleteComment(mine, ok -> {
            if (ok) a.getAdapter().markCommentRemoved(row);
            return kotlin.Unit.INSTANCE;
        });
        Waits.until(() -> "This comment has been removed".equals(a.getAdapter().getDisplayItems().get(row).comment.getComment()));
        // A freshly loaded screen no longer lists the deleted comment at all.
        assertEquals(-1, rowOf(open().getAdapter(), mine));

        // A token the backend does not accept should make the post fail and clear the stored
        // session token.
        SessionManager.companion.saveAccessToken("expired");
        // An array, so the lambda can write the outcome; it starts as true, so the wait ends only
        // once the callback reports failure.
        boolean[] result = {true};
        com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.ThoughtsCommentsDataManager.Companion
                .postThoughtForUser("x", VOTD, ok -> { result[0] = ok; return kotlin.Unit.INSTANCE; });
        Waits.until(() -> !result[0]);
        assertNull(SessionManager.companion.getAccessToken());
    }

    @Test
    public void commentPagesAnsweredWithAnErrorEndTheirLoading() throws Exception {
        Map<String, String> other = signIn("other@example.com", false);
        // Twenty-one reflections, so the second page holds exactly one.
        for (int i = 0; i < 21; i++) post(other, "Thought " + i);
        try {
            BackendStandIn.failing = "/comments";
            assertEquals(0, count(open().getAdapter(), RowType.UserThought)); // the first page's error still ends its loading
            BackendStandIn.failing = null;
            VerseOfTheDayActivity a = open();
            BackendStandIn.failing = "/comments";
            // The first callback argument reports whether a page is loading; it must turn on at
            // once and turn off after the error.
            boolean[] loading = {false};
            a.getAdapter().loadCommentsOnScroll((on, n) -> { loading[0] = on; return kotlin.Unit.INSTANCE; });
            assertTrue(loading[0]);
            Waits.until(() -> !loading[0]);
            BackendStandIn.failing = null;
            // With the failure cleared, the same scroll load must be able to run again and fetch
            // the last reflection.
            a.getAdapter().loadCommentsOnScroll((on, n) -> kotlin.Unit.INSTANCE);
            Waits.until(() -> count(a.getAdapter(), RowType.UserThought) == 21);
        } finally {
            BackendStandIn.failing = null;
            // The backend is restarted so the next test starts from fresh state.
            stopBackend();
            startBackend();
        }
    }

    @Test
    public void repliesThatCannotBeReachedSaySo() throws Exception {
        long thought = post(signIn("other@example.com", false), "Out of reach");
        VerseOfTheDayActivity a = open();
        // The screen is already loaded, so only the replies request meets the stopped backend.
        stopBackend();
        try {
            a.getAdapter().didTapOnMessagesCountIcon(rowOf(a.getAdapter(), thought));
            Waits.until(() -> "Something went wrong".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restarting in finally keeps the backend available for later tests, even if the toast
            // never appears.
            startBackend();
        }
    }

}
