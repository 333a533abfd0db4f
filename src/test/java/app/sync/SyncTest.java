package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import backend.BackendTest;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2;
import com.belnorex.bible.verses.biblegateway.services.BibleDataService;
import com.belnorex.bible.verses.biblegateway.signup.NoOpBooleanCallback;
import com.belnorex.bible.verses.biblegateway.synclocalDb.HighlightsPostItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.bible.repository.VerseAnnotationRepository;
import app.login.social.AuthService;
import app.reader.network.BibleApi;
import app.session.SessionManager;
import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pushing unsynced rows and deletions to the backend stand-in, pulling after sign-in, and a 401. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest extends BackendTest {
    private VerseAnnotationRepository repository;
    private BibleDataService service;

    @Before
    public void setUp() {
        BibleDataBase.instance = null; // each test's application gets its own database
        repository = new VerseAnnotationRepository(RuntimeEnvironment.getApplication());
        service = new BibleApi().getService();
    }

    /** Signs in at the backend as the given account and keeps the app's token, as SigninActivity does. */
    private static void signIn(String account) {
        String token = Waits.<com.belnorex.bible.verses.biblegateway.services.responseModels.BibleByChristSigninToken>result(
                done -> new AuthService().loginWithGoogle(account, done)).getAccess_token();
        SessionManager.Companion.saveAccessToken(token);
    }

    private static Map<String, String> auth() {
        return Collections.singletonMap("Authorization", "Bearer " + SessionManager.getToken());
    }

    private static VerseBookmarkV2 bookmark(String verse, String status) {
        return new VerseBookmarkV2(null, "1700000000000", verse, 7604003L, 43L, 76L, 314L, "verse " + verse, "3", "John", status);
    }

    @Test
    public void pushSendsOnlyUnsyncedRowsMarksThemSyncedAndPushesDeletions() throws Exception {
        signIn("pusher@example.com");
        Waits.result(done -> repository.saveBookmarks(done, Arrays.asList(bookmark("1", "not_sync"), bookmark("2", "not_sync"), bookmark("3", "sync"))));
        Waits.result(done -> repository.saveHighlights(done, Collections.singletonList(new VerseHighlightV2(null, "1700000000000", "4",
                7604003L, 43L, 76L, 314L, "verse 4", "3", "John", new ColorHighlight(1L, "#FFFF00"), "not_sync"))));
        Waits.result(done -> repository.saveNotes(done, Collections.singletonList(new VerseNoteV2(null, "1700000000000", "a note", "5",
                7604003L, 43L, 76L, 314L, "verse 5", "3", "John", "not_sync"))));

        new LocalSyncService().doSyncing();
        Waits.until(() -> {
            List<VerseBookmarkV2> local = Waits.result(repository::getBookmarks);
            List<VerseNoteV2> notes = Waits.result(repository::getNotes);
            return local.stream().allMatch(b -> "sync".equals(b.getSync_status())) && "sync".equals(notes.get(0).getSync_status());
        });
        List<VerseBookmarkV2> pushed = service.getBookmarksFromServer(auth()).execute().body();
        assertEquals(2, pushed.size());
        assertTrue(pushed.stream().noneMatch(b -> b.getVerse_num().equals("3")));
        assertEquals("#FFFF00", service.getHighligthsFromServer(auth()).execute().body().get(0).getColor());
        assertEquals("a note", service.getNotesFromServer(auth()).execute().body().get(0).getNote());

        Waits.<Boolean>result(done -> repository.store.removeBookmark("1", 7604003L, done)); // as the reader deletes
        new LocalSyncService().doSyncing();
        Waits.until(() -> Waits.<List<VerseBookmarkV2>>result(repository::getDirtyBookmarks).isEmpty());
        List<VerseBookmarkV2> left = service.getBookmarksFromServer(auth()).execute().body();
        assertEquals(1, left.size());
        assertEquals("2", left.get(0).getVerse_num());
    }

    @Test
    public void pullAfterSignInStoresTheRowsWithTheLocalColourIds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Thread insert = new Thread(() -> BibleDataBase.getInstance(context).getHighlightDao().insertHighlights(Arrays.asList(
                new ColorHighlight(null, "#FFFF00"), new ColorHighlight(null, "#808000"), new ColorHighlight(null, "#00FF00"))));
        insert.start();
        insert.join();
        Waits.until(() -> !Waits.<List<ColorHighlight>>result(repository::getColors).isEmpty());
        List<ColorHighlight> colours = Waits.result(repository::getColors);
        ColorHighlight green = colours.get(2);

        signIn("puller@example.com");
        SyncResultHandler body = new SyncResultHandler();
        HighlightsPostItem item = new HighlightsPostItem();
        item.id_highlight = "41";
        item.verse_num = "7";
        item.chapter_id = "7604003";
        item.book_id = "43";
        item.version_id = "76";
        item.language_id = "314";
        item.color = green.getColorCode();
        body.handleHighlights(Collections.singletonList(item));
        body.handleBookmarks(Collections.singletonList(new com.belnorex.bible.verses.biblegateway.synclocalDb.BookmarksPostItem()));
        body.bookmarks.get(0).id_bookmark = "42";
        body.bookmarks.get(0).chapter_id = "7604003";
        body.bookmarks.get(0).verse_num = "8";
        body.bookmarks.get(0).book_id = "43";
        body.bookmarks.get(0).version_id = "76";
        body.bookmarks.get(0).language_id = "314";
        assertTrue(service.syncSendServer(auth(), body).execute().isSuccessful());

        new BookmarkStatusChecker().checkBookmarkStatus(NoOpBooleanCallback.instance);
        Waits.until(() -> !Waits.<List<VerseHighlightV2>>result(repository::getHighlights).isEmpty()
                && !Waits.<List<VerseBookmarkV2>>result(repository::getBookmarks).isEmpty());
        VerseHighlightV2 pulled = Waits.<List<VerseHighlightV2>>result(repository::getHighlights).get(0);
        assertEquals(green.getId_color(), pulled.getColor().getId_color());
        assertEquals("sync", pulled.getSync_status());
        assertEquals("8", Waits.<List<VerseBookmarkV2>>result(repository::getBookmarks).get(0).getVerse_num());
    }

    @Test
    public void aRefusedTokenEndsTheSession() {
        SessionManager.Companion.saveAccessToken("expired-token");
        assertNull(Waits.result(done -> new AuthService().fetchUserDetails(done)));
        assertFalse(SessionManager.isLoggedIn());
    }
}
