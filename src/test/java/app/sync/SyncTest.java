/*
 * Runs the app's sync against the backend started by BackendTest. LocalSyncService.doSyncing
 * pushes local bookmarks, highlights and notes, marks them synced, and pushes deletions on a later
 * run. ServerDataPuller stores server rows locally after sign-in. AuthService ends the session
 * when a token is refused. Local rows go through VerseAnnotationRepository, whose callbacks
 * Waits.result turns into return values. The server side is read directly through the Retrofit
 * service with the session's bearer token.
 */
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
import com.belnorex.bible.verses.biblegateway.synclocalDb.HighlightsPostItem;
import com.belnorex.bible.verses.biblegateway.synclocalDb.NotesPostItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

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
    /**
     * Rebuilt in setUp after the database singleton is cleared, so it points at this test's own
     * database.
     */
    private VerseAnnotationRepository repository;
    /**
     * Used only to read or seed the server side directly, apart from the sync code under test.
     */
    private BibleDataService service;

    @Before
    public void setUp() {
        BibleDataBase.instance = null; // each test's application gets its own database
        repository = new VerseAnnotationRepository(RuntimeEnvironment.getApplication());
        service = new BibleApi().getService();
    }

    /** Signs in at the backend as the given account and keeps the app's token, as SigninActivity does. */
    private static void signIn(String account) {
        // Waits.result blocks until loginWithGoogle calls back. The explicit type argument lets
        // getAccess_token be called on the result.
        String token = Waits.<com.belnorex.bible.verses.biblegateway.services.responseModels.BibleByChristSigninToken>result(
                done -> new AuthService().loginWithGoogle(account, done)).getAccess_token();
        // Once saved, the token is what SessionManager.getToken returns, both to auth() and to the
        // sync code.
        SessionManager.companion.saveAccessToken(token);
    }

    /**
     * Builds the header from whatever token the session holds at call time, so it follows the
     * latest signIn.
     */
    private static Map<String, String> auth() {
        return Collections.singletonMap("Authorization", "Bearer " + SessionManager.getToken());
    }

    /**
     * Every bookmark sits on the same chapter and differs only in verse number and sync status;
     * the timestamp is fixed.
     */
    private static VerseBookmarkV2 bookmark(String verse, String status) {
        return new VerseBookmarkV2(null, "1700000000000", verse, 7604003L, 43L, 76L, 314L, "verse " + verse, "3", "John", status);
    }

    /**
     * Every highlight uses colour id 1 with code "#FFFF00", which is asserted after the push.
     */
    private static VerseHighlightV2 highlight(String verse) {
        return new VerseHighlightV2(null, "1700000000000", verse, 7604003L, 43L, 76L, 314L, "verse " + verse, "3", "John",
                new ColorHighlight(1L, "#FFFF00"), "not_sync");
    }

    private static VerseNoteV2 note(String verse) {
        return new VerseNoteV2(null, "1700000000000", "note " + verse, verse, 7604003L, 43L, 76L, 314L, "verse " + verse, "3", "John", "not_sync");
    }

    @Test
    public void pushSendsOnlyUnsyncedRowsKeepsThemMarkedSyncedAndPushesDeletions() throws Exception {
        signIn("pusher@example.com");
        // Verse 3 is already marked "sync", so the push should skip it and leave two bookmarks on
        // the server.
        Waits.result(done -> repository.saveBookmarks(done, Arrays.asList(bookmark("1", "not_sync"), bookmark("2", "not_sync"), bookmark("3", "sync"))));
        Waits.result(done -> repository.saveHighlights(done, Arrays.asList(highlight("4"), highlight("6"))));
        Waits.result(done -> repository.saveNotes(done, Arrays.asList(note("5"), note("7"))));

        // doSyncing returns before the work finishes, so the test polls until every local row is
        // marked "sync".
        new LocalSyncService().doSyncing();
        Waits.until(() -> {
            List<VerseBookmarkV2> bookmarks = Waits.result(repository::getBookmarks);
            List<VerseHighlightV2> highlights = Waits.result(repository::getHighlights);
            List<VerseNoteV2> notes = Waits.result(repository::getNotes);
            // The sizes must stay 3, 2 and 2, which rules out rows being dropped or duplicated
            // while being marked. The three status streams are flattened into one before the
            // check.
            return bookmarks.size() == 3 && highlights.size() == 2 && notes.size() == 2
                    && Stream.of(bookmarks.stream().map(VerseBookmarkV2::getSync_status), highlights.stream().map(VerseHighlightV2::getSync_status),
                    notes.stream().map(VerseNoteV2::getSync_status)).flatMap(status -> status).allMatch("sync"::equals);
        });
        List<VerseBookmarkV2> pushed = service.getBookmarksFromServer(auth()).execute().body();
        assertEquals(2, pushed.size());
        // The row that was already "sync" never reached the server.
        assertTrue(pushed.stream().noneMatch(b -> b.getVerse_num().equals("3")));
        List<HighlightsPostItem> highlights = service.getHighlightsFromServer(auth()).execute().body();
        assertEquals(2, highlights.size());
        // The colour code survives the push unchanged.
        assertEquals("#FFFF00", highlights.get(0).getColor());
        assertEquals(2, service.getNotesFromServer(auth()).execute().body().size());

        // deleted as the reader deletes: the rows are marked, then the sync removes them on both sides
        Waits.<Boolean>result(done -> repository.store.removeBookmark("1", 7604003L, done));
        // Highlights and notes are deleted through the repository, the bookmark through its store,
        // as the comment above describes.
        Waits.<Boolean>result(done -> repository.deleteHighlight("4", 7604003L, done));
        Waits.<Boolean>result(done -> repository.deleteNote("5", 7604003L, done));
        // A second sync sends the deletions. The wait ends once no row is left among the deleted
        // lists.
        new LocalSyncService().doSyncing();
        Waits.until(() -> Waits.<List<VerseBookmarkV2>>result(repository::getDeletedBookmarks).isEmpty()
                && Waits.<List<VerseHighlightV2>>result(repository::getDeletedHighlights).isEmpty()
                && Waits.<List<VerseNoteV2>>result(repository::getDeletedNotes).isEmpty());
        List<VerseBookmarkV2> left = service.getBookmarksFromServer(auth()).execute().body();
        // Of bookmarks 1 and 2 on the server, only 2 remains.
        assertEquals(1, left.size());
        assertEquals("2", left.get(0).getVerse_num());
        highlights = service.getHighlightsFromServer(auth()).execute().body();
        assertEquals(1, highlights.size());
        // Of highlights 4 and 6, only 6 remains.
        assertEquals("6", highlights.get(0).getVerse_num());
        List<VerseNoteV2> notes = service.getNotesFromServer(auth()).execute().body();
        assertEquals(1, notes.size());
        // Of notes 5 and 7, only note 7's text remains.
        assertEquals("note 7", notes.get(0).getNote());
    }

    @Test
    public void pullAfterSignInStoresAllThreeKindsWithTheLocalColourIds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The colour rows are inserted on a separate thread, away from the main thread; join waits
        // for the insert to finish.
        Thread insert = new Thread(() -> BibleDataBase.getInstance(context).getHighlightDao().insertHighlights(Arrays.asList(
                new ColorHighlight(null, "#FFFF00"), new ColorHighlight(null, "#808000"), new ColorHighlight(null, "#00FF00"))));
        insert.start();
        insert.join();
        // The inserted colours become visible through the repository only asynchronously, so this
        // waits for them.
        Waits.until(() -> !Waits.<List<ColorHighlight>>result(repository::getColors).isEmpty());
        List<ColorHighlight> colours = Waits.result(repository::getColors);
        // The third colour returned, "#00FF00", is used below. Its local id is then compared with
        // the pulled highlight's colour.
        ColorHighlight green = colours.get(2);

        // Signs in with an account of its own, not the one the push test used, so the server rows
        // read back are only the ones posted below.
        signIn("puller@example.com");
        SyncRequestBody body = new SyncRequestBody();
        HighlightsPostItem item = new HighlightsPostItem();
        item.id_highlight = "41";
        item.verse_num = "7";
        item.chapter_id = "7604003";
        item.book_id = "43";
        item.version_id = "76";
        item.language_id = "314";
        // The server is given the colour code, not the local id, so the pull has to map the code
        // back to a local colour row.
        item.color = green.getColorCode();
        body.setHighlights(Collections.singletonList(item));
        body.setBookmarks(Collections.singletonList(new com.belnorex.bible.verses.biblegateway.synclocalDb.BookmarksPostItem()));
        body.bookmarks.get(0).id_bookmark = "42";
        body.bookmarks.get(0).chapter_id = "7604003";
        body.bookmarks.get(0).verse_num = "8";
        body.bookmarks.get(0).book_id = "43";
        body.bookmarks.get(0).version_id = "76";
        body.bookmarks.get(0).language_id = "314";
        NotesPostItem note = new NotesPostItem();
        note.id_comment = "43";
        note.note = "pulled note";
        note.verse_num = "9";
        note.chapter_id = "7604003";
        note.book_id = "43";
        note.version_id = "76";
        note.language_id = "314";
        body.setNotes(Collections.singletonList(note));
        // Posts one highlight, one bookmark and one note straight to the server, bypassing local
        // storage, so only a pull can bring them in.
        assertTrue(service.syncSendServer(auth(), body).execute().isSuccessful());

        // Waits.result unwraps the puller's Boolean callback; the other two kinds may arrive
        // later, hence the wait below.
        assertTrue(Waits.<Boolean>result(done -> new ServerDataPuller().pullServerData(done))); // the bookmarks are stored
        Waits.until(() -> !Waits.<List<VerseHighlightV2>>result(repository::getHighlights).isEmpty()
                && !Waits.<List<VerseBookmarkV2>>result(repository::getBookmarks).isEmpty()
                && !Waits.<List<VerseNoteV2>>result(repository::getNotes).isEmpty());
        VerseHighlightV2 pulled = Waits.<List<VerseHighlightV2>>result(repository::getHighlights).get(0);
        // The pulled highlight refers to the local green row by id, matched through its colour
        // code.
        assertEquals(green.getId_color(), pulled.getColor().getId_color());
        // Pulled rows are stored as "sync", so a later push would not send them back.
        assertEquals("sync", pulled.getSync_status());
        assertEquals("8", Waits.<List<VerseBookmarkV2>>result(repository::getBookmarks).get(0).getVerse_num());
        assertEquals("pulled note", Waits.<List<VerseNoteV2>>result(repository::getNotes).get(0).getNote());
    }

    @Test
    public void aRefusedTokenEndsTheSession() {
        // A token the backend does not accept: fetching user details yields null, and the session
        // is ended.
        SessionManager.companion.saveAccessToken("expired-token");
        assertNull(Waits.result(done -> new AuthService().fetchUserDetails(done)));
        assertFalse(SessionManager.isLoggedIn());
    }
}
