/*
 * Pushes locally deleted bookmarks, highlights and notes to the server, then removes them from
 * local storage once the server accepts the batch. Each deleteServer method asks the repository
 * for its deleted items and collects their ids. It posts them with a bearer token from
 * SessionManager through the BibleApi service, and on a 2xx response hands the same list to the
 * matching removeLocal method. The three kinds run independently of one another. A failed or
 * non-2xx call leaves the local rows untouched.
 */
package app.sync;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnorex.bible.verses.biblegateway.HolyBible;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2;

import app.bible.repository.VerseAnnotationRepository;
import app.reader.network.BibleApi;
import app.session.SessionManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SyncManager {

    /**
     * Wrapper whose getService() supplies the Retrofit service used by all three deletion calls.
     */
    public final BibleApi api;
    /**
     * Used only to read deleted items; each removeLocal method constructs its own
     * VerseAnnotationRepository.
     */
    public VerseAnnotationRepository repository;

    public SyncManager() {
        api = new BibleApi();
        repository = new VerseAnnotationRepository(
                HolyBible.Companion.getAppContext()
        );
    }

    public final BibleApi getApi() {
        return api;
    }

    /* ---------------- LOCAL REMOVAL ---------------- */

    public final void removeLocalBookmarks(
            final List<VerseBookmarkV2> bookmarks
    ) {

        // Removes the exact list the server accepted in deleteServerBookmarks; the completion
        // result goes to the shared BookmarkDoneCallback.instance.
        new VerseAnnotationRepository(HolyBible.Companion.getAppContext())
                .removeBookmarks(
                        BookmarkDoneCallback.instance,
                        bookmarks
                );

    }


    public final void removeLocalHighlights(
            final List<VerseHighlightV2> highlights
    ) {
        // Same pattern for highlights, reporting to HighlightDoneCallback.instance.
        new VerseAnnotationRepository(HolyBible.Companion.getAppContext())
                .removeHighlights(
                        HighlightDoneCallback.instance,
                        highlights
                );

    }


    public final void removeLocalNotes(
            final List<VerseNoteV2> notes

    ) {

        // Same pattern for notes, reporting to NoteDoneCallback.instance.
        new VerseAnnotationRepository(HolyBible.Companion.getAppContext())
                .removeNotes(
                        NoteDoneCallback.instance,
                        notes
                );


    }


    /* ---------------- SERVER DELETION ---------------- */

    public final void deleteServerBookmarks() {

        // Reads locally deleted bookmarks and posts their ids. Only after a 2xx response are they
        // passed to removeLocalBookmarks. Each call starts with a fresh ids list.
        List<String> ids = new ArrayList<>();
        // Read once when the method is called, before the repository query, so the later request
        // uses the token current at that moment.
        String token = SessionManager.companion.getAccessToken();

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);


        // The anonymous Function1 captures ids, headers and this SyncManager, which later supplies
        // getApi and removeLocalBookmarks.
        repository.getDeletedBookmarks(
                new Function1<List<VerseBookmarkV2>, Unit>() {
                    @Override
                    public Unit invoke(List<VerseBookmarkV2> bookmarks) {

                        // A null or empty result sends no request and removes nothing.
                        if (bookmarks != null && !bookmarks.isEmpty() && bookmarks.size() > 0) {
                            for (VerseBookmarkV2 bookmark : bookmarks) {
                                // Each id goes out as text via String.valueOf, so an id of 42
                                // becomes "42".
                                ids.add(String.valueOf(bookmark.getId_bookmark()));

                            }

                            // Convert list to JSON string
                            JsonObject idPayload = new JsonObject();
                            Gson gson = new Gson();
                            String jsonIds = gson.toJson(ids);
                            // The ids are stored as one string property holding serialized JSON,
                            // not as a JSON array: ids 3 and 7 produce {"ids":"[\"3\",\"7\"]"}.
                            idPayload.addProperty("ids", jsonIds);

                            // enqueue sends the request asynchronously; the callback closes over
                            // the list from this invocation, so removal targets exactly the rows
                            // whose ids were sent.
                            getApi().getService().syncBookmarksDeleteServer(headers, idPayload).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                                    // Non-2xx responses fall through with no removal and nothing
                                    // logged.
                                    if (response.isSuccessful()) {
                                        removeLocalBookmarks(bookmarks);
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {

                                    // Transport or conversion failures are only printed; the local
                                    // rows are left as they are.
                                    System.out.println("del-->" + t.getLocalizedMessage());

                                }

                            });

                        }

                        return Unit.INSTANCE;

                    }

                }

        );


    }


    /**
     * Same flow as deleteServerBookmarks for highlights, with ids from getId_highlight and removal
     * through removeLocalHighlights.
     */
    public final void deleteServerHighlights() {

        final List<String> ids = new ArrayList<>();

        final String token = SessionManager.companion.getAccessToken();

        final Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);


        repository.getDeletedHighlights(
                new Function1<List<VerseHighlightV2>, Unit>() {
                    @Override
                    public Unit invoke(List<VerseHighlightV2> highlights) {

                        if (highlights != null && !highlights.isEmpty() && highlights.size() > 0) {

                            for (VerseHighlightV2 highlight : highlights) {
                                ids.add(String.valueOf(highlight.getId_highlight()));
                            }

                            // Convert list to JSON string
                            JsonObject idPayload = new JsonObject();
                            Gson gson = new Gson();
                            String jsonIds = gson.toJson(ids);
                            idPayload.addProperty("ids", jsonIds);

                            getApi().getService().syncHighlightDeleteServer(headers, idPayload).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                                    // Printed before the success check, so both 2xx and error
                                    // responses log their status.
                                    System.out.println("highlight_delete-->$" + response.code());
                                    // Retrofit leaves body() null for non-2xx responses, so
                                    // failures print null here; the error body is not read.
                                    System.out.println(response.body());

                                    if (response.isSuccessful()) {
                                        removeLocalHighlights(highlights);
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {

                                    System.out.println("del-->" + t.getLocalizedMessage());

                                }

                            });

                        }
                        return Unit.INSTANCE;
                    }


                }
        );


    }


    /**
     * Same flow again for notes, with ids taken from getId_comment and removal through
     * removeLocalNotes.
     */
    public final void deleteServerNotes() {

        final List<String> ids = new ArrayList<>();

        String token = SessionManager.companion.getAccessToken();

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);


        repository.getDeletedNotes(
                new Function1<List<VerseNoteV2>, Unit>() {
                    @Override
                    public Unit invoke(List<VerseNoteV2> notes) {

                        // Logged before the null check; String.valueOf turns a null list into the
                        // text delnotes---null.
                        System.out.println("delnotes---" + String.valueOf(notes));
                        if (notes != null && !notes.isEmpty() && notes.size() > 0) {
                            for (VerseNoteV2 note : notes) {
                                ids.add(String.valueOf(note.getId_comment()));

                            }

                            // Convert list to JSON string
                            JsonObject idPayload = new JsonObject();
                            Gson gson = new Gson();
                            String jsonIds = gson.toJson(ids);
                            idPayload.addProperty("ids", jsonIds);

                            getApi().getService().syncNotesDeleteServer(headers, idPayload).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                                    // Only the status code is printed here, whereas the highlight
                                    // path also prints the body.
                                    System.out.println(response.code());
                                    // removeLocalNotes runs only on a 2xx status. Failures are just
                                    // logged.
                                    if (response.isSuccessful()) {
                                        removeLocalNotes(notes);
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {

                                    // Failures leave the deleted notes in local storage.
                                    System.out.println("del-->" + t.getLocalizedMessage());

                                }

                            });

                        }
                        return Unit.INSTANCE;
                    }


                }

        );

    }
}
