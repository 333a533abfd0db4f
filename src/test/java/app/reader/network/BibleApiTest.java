/*
 * Exercises the Retrofit service built by BibleApi against the backend that BackendTest starts for
 * the class. The tests list versions, fetch a chapter and a missing one, post comments and replies
 * with and without a bearer token, and toggle a like. They also check that cached responses are
 * used for the languages call but not for the versions call. Calls run synchronously with
 * execute(), so assertions read the response directly.
 */
package app.reader.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.BackendTest;

import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2;
import com.belnorex.bible.verses.biblegateway.services.BibleDataService;
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleVersionObject;
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.VotdLimitComment;
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.VotdUserComment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** The app's BibleApi and BibleDataService against the backend stand-in (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class BibleApiTest extends BackendTest {
    @Test
    public void versionsAndChapterComeFromTheServer() throws Exception {
        // A new BibleApi per test gives a fresh service; the test reads only its own responses.
        BibleDataService service = new BibleApi().getService();
        List<Long> ids = new ArrayList<>();
        for (BibleVersionObject v : service.getAllBibleVersions().execute().body().getAll_versions()) ids.add(v.getId());
        // Only these two version ids are required to be present; the list may contain others.
        assertTrue(ids.contains(76L) && ids.contains(50L));

        BibleVersionV2 version = service.getCompleteChapterByCode(43L, "JHN.1").execute().body();
        // The response nests the chapter two levels deep; the first entry of each level holds the
        // requested chapter.
        BibleChapterV2 chapter = version.getData().get(0).getData().get(0);
        assertEquals("JHN.1", chapter.getChapter_usfm());
        assertTrue(chapter.getContent().contains("<span class=\"content\">In the beginning was the Word"));
        // Retrofit returns non-2xx answers as a Response rather than throwing, so an unknown
        // chapter is checked through its 404 code.
        assertEquals(404, service.getCompleteChapterByCode(43L, "JHN.9").execute().code());
    }

    @Test
    public void postedCommentsRepliesAndLikesAreKept() throws Exception {
        BibleDataService service = new BibleApi().getService();
        // With an empty header map and no token, posting a thought is refused with 401.
        assertEquals(401, BibleDataService.BibleDataDefaults.callPostThoughtForVotd$default(service, null, null, 7L, "x", Map.of(), 3, null).execute().code());

        // The access token returned by signIn becomes a "Bearer <token>" Authorization header for
        // the calls below.
        Map<String, String> auth = Map.of("Authorization", "Bearer " + service.signIn("google", "reader@example.com").execute().body().getAccess_token());
        // The body is a JSON object; its "id" is the new thought's id, which the reply and the
        // like use.
        long thought = BibleDataService.BibleDataDefaults.callPostThoughtForVotd$default(service, null, null, 7L, "Grace to all", auth, 3, null).execute().body().get("id").getAsLong();
        BibleDataService.BibleDataDefaults.callPostSubcommentForVotd$default(service, null, null, 7L, "Amen", thought, auth, 3, null).execute();

        // Reads the first page from offset 0. A count of 1 after one thought and one reply shows
        // that replies are not counted here, and a null next offset marks the last page.
        VotdLimitComment page = BibleDataService.BibleDataDefaults.callGetAllCommentsVotdWithLimit$default(service, 7L, 0, null, 6, null).execute().body();
        assertEquals(1, page.commentCount);
        assertNull(page.commentNextOffset);
        assertEquals("Grace to all", page.list.get(0).getComment());
        // Replies are fetched separately by parent id; the reply sits one level below its thought.
        VotdUserComment reply = service.getAllSubComment(thought).execute().body().get(0);
        assertEquals("Amen", reply.getComment());
        assertEquals(thought, reply.getParent_id());
        assertEquals(1, reply.getLevel());

        // The same toggle call answers 201 the first time and 204 the second, so the like
        // alternates on each call.
        assertEquals(201, BibleDataService.BibleDataDefaults.callToggleLikeForComment$default(service, thought, null, auth, 2, null).execute().code());
        assertEquals(204, BibleDataService.BibleDataDefaults.callToggleLikeForComment$default(service, thought, null, auth, 2, null).execute().code());
    }

    @Test
    public void cacheRulesCacheLanguagesButNotOtherPaths() throws Exception {
        BibleDataService service = new BibleApi().getService();
        service.getAllBibleLanguages().execute();
        // The first call filled the cache, and this repeat is served from it: there is no network
        // response. max-age 432000 seconds is 5 days.
        Response<?> cached = service.getAllBibleLanguages().execute();
        assertEquals("public, max-age=432000", cached.headers().get("Cache-Control"));
        assertNull(cached.raw().networkResponse());

        service.getAllBibleVersions().execute();
        Response<?> fresh = service.getAllBibleVersions().execute();
        // The versions call has no Cache-Control header and reaches the network both times, so the
        // cache rules apply only to the languages path.
        assertNull(fresh.headers().get("Cache-Control"));
        assertNotNull(fresh.raw().networkResponse());
    }
}
