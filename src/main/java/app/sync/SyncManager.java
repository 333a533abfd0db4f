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

/**
 * Sends bookmark, highlight and note deletions to the server, then hands the same items to the
 * repository.
 */
public final class SyncManager {

    public final BibleApi localStore;
    public VerseAnnotationRepository repository;

    public SyncManager() {
        localStore = new BibleApi();
        repository = new VerseAnnotationRepository(
                HolyBible.Companion.getAppContext()
        );
    }

    public final BibleApi getLocalStore() {
        return localStore;
    }

    /* ---------------- UPLOAD ---------------- */

    public final void uploadBookmarks(
            final List<VerseBookmarkV2> bookmarks
    ) {

        // Each call builds a new repository instead of using the field, and reports completion to
        // the shared BookmarkDoneCallback.
        new VerseAnnotationRepository(HolyBible.Companion.getAppContext())
                .removeBookmarks(
                        BookmarkDoneCallback.instance,
                        bookmarks
                );

    }


    public final void uploadHighlights(
            final List<VerseHighlightV2> highlights
    ) {
        new VerseAnnotationRepository(HolyBible.Companion.getAppContext())
                .removeHighlights(
                        HighlightDoneCallback.instance,
                        highlights
                );

    }


    public final void uploadNotes(
            final List<VerseNoteV2> notes

    ) {

        new VerseAnnotationRepository(HolyBible.Companion.getAppContext())
                .removeNotes(
                        NoteDoneCallback.instance,
                        notes
                );


    }


    /* ---------------- DELETE ---------------- */

    public final void deleteServerBookmarks() {

        // Reads locally deleted bookmarks and posts their ids. Only after a 2xx response are they
        // passed to uploadBookmarks. Each call starts with a fresh ids list.
        List<String> ids = new ArrayList<>();
        // The token is read once, when this method is called, not when the request is sent.
        String token = SessionManager.Companion.getAccessToken();

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);


        repository.getDirtyBookmarks(
                new Function1<List<VerseBookmarkV2>, Unit>() {
                    @Override
                    public Unit invoke(List<VerseBookmarkV2> bookmarks) {

                        // A null or empty list sends no request at all.
                        if (bookmarks != null && !bookmarks.isEmpty() && bookmarks.size() > 0) {
                            for (VerseBookmarkV2 bookmark : bookmarks) {
                                ids.add(String.valueOf(bookmark.getId_bookmark()));

                            }

                            // Convert list to JSON string
                            JsonObject idPayload = new JsonObject();
                            Gson gson = new Gson();
                            // The ids are serialized to a JSON string and stored as a string
                            // property. For example, ["3","7"] is sent as "ids": "[\"3\",\"7\"]",
                            // not as an array.
                            String jsonIds = gson.toJson(ids);
                            idPayload.addProperty("ids", jsonIds);

                            // enqueue is asynchronous, so this method returns before the server
                            // answers.
                            getLocalStore().getService().syncBookmarksDeleteServer(headers, idPayload).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                                    // Non-2xx responses leave the local items untouched and print
                                    // nothing.
                                    if (response.isSuccessful()) {
                                        BookmarkDeleteDoneCallback callback = BookmarkDeleteDoneCallback.instance;
                                        uploadBookmarks(bookmarks);
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {

                                    // Retrofit calls onFailure for network or conversion errors,
                                    // not for HTTP error codes. Only a log line is printed.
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
     * Same flow as deleteServerBookmarks, keyed by getId_highlight and posted through
     * syncHighlightDeleteServer.
     */
    public final void deleteServerHighlights() {

        final List<String> ids = new ArrayList<>();

        final String token = SessionManager.Companion.getAccessToken();

        final Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);


        repository.getDirtyHighlights(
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

                            getLocalStore().getService().syncHighlightDeleteServer(headers, idPayload).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                                    // Logged before the success check, so every response's status
                                    // code is printed. The body is null for non-2xx codes.
                                    System.out.println("highlight_delete-->$" + response.code());
                                    System.out.println(response.body());

                                    if (response.isSuccessful()) {
                                        uploadHighlights(highlights);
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
     * Same flow for notes, keyed by getId_comment. The list is logged even when it is null or
     * empty.
     */
    public final void deleteServerNotes() {

        final List<String> ids = new ArrayList<>();

        String token = SessionManager.Companion.getAccessToken();

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);


        repository.getDirtyNotes(
                new Function1<List<VerseNoteV2>, Unit>() {
                    @Override
                    public Unit invoke(List<VerseNoteV2> notes) {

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

                            getLocalStore().getService().syncNotesDeleteServer(headers, idPayload).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                                    System.out.println(response.code());
                                    // uploadNotes runs only on a 2xx status. Failures are just
                                    // logged.
                                    if (response.isSuccessful()) {
                                        uploadNotes(notes);
                                    }
                                    NoteDeleteDoneCallback callback = NoteDeleteDoneCallback.instance;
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
}
