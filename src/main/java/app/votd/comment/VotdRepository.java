/*
 * Wraps the verse-of-the-day, amen-count and comment backend calls. Each public method builds a
 * request through a new BibleApi service, enqueues it asynchronously and reports the outcome
 * through a Kotlin function callback instead of a return value. The stored Context is used only to
 * show server messages as toasts. Verse fetches pass a success flag and the verse, and amen-count
 * reads pass a flag with either the JSON body or an empty object. The report and delete calls send
 * the session token as a bearer Authorization header.
 */
package app.votd.comment;

import android.content.Context;
import android.widget.Toast;

import com.belnorex.bible.verses.biblegateway.synclocalDb.DateRequestModel;
import com.belnorex.bible.verses.biblegateway.verseoftheday.VerseOfTheDay;
import com.belnorex.bible.verses.biblegateway.verseoftheday.VerseOfTheDayApiResponse;

import app.bible.data.DateFormats;
import app.reader.network.BibleApi;
import app.session.SessionManager;

import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VotdRepository {
    public Context context;

    public final Context getContext() {
        return this.context;
    }

    public VotdRepository(@NotNull Context mContext) {
        this.context = mContext;
    }

    /**
     * Delegates straight to fetchVerseOfTheDay; the result arrives later through the callback.
     */
    public final void loadVerseOfTheDay(@NotNull Date date, @NotNull final Function2<? super Boolean, ? super VerseOfTheDay, Unit> callback) {
        fetchVerseOfTheDay(date, callback);
    }

    public final void fetchVerseOfTheDay(Date date, final Function2<? super Boolean, ? super VerseOfTheDay, Unit> callback) {
        // The date is turned into the compact key the endpoint is queried with; DateFormats
        // defines that format.
        String dateKey = DateFormats.HELPER.formatCompactDate(date);
        new BibleApi().getService().getVerseOfTheDay(dateKey).enqueue(new Callback<VerseOfTheDayApiResponse>() {

            @Override
            public void onResponse(@Nullable Call<VerseOfTheDayApiResponse> call, @Nullable Response<VerseOfTheDayApiResponse> response) {
                VerseOfTheDayApiResponse body;
                if (response != null) {
                    body = response.body();
                } else {
                    body = null;
                }
                if (body != null) {
                    // A server message is toasted whenever the body carries one, whatever the
                    // success flag says, and before the callback runs.
                    if (body.getMessage() != null) {
                        Toast.makeText(VotdRepository.this.getContext(), body.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    // The success flag and verse are passed through exactly as the body holds
                    // them.
                    Boolean success = body.getSuccess();
                    VerseOfTheDay votd = body.getVotd();
                    callback.invoke(success, votd);
                } else {
                    // A null response or an empty body reports failure with no verse.
                    callback.invoke(Boolean.valueOf(false), null);
                }
            }

            @Override
            public void onFailure(@Nullable Call<VerseOfTheDayApiResponse> call, @Nullable Throwable t) {
                // Network or conversion failures are reported the same way as a missing body.
                callback.invoke(false, null);
            }
        });
    }

    public final void loadAmenCount(@NotNull final Function2<? super Boolean, ? super JsonObject, Unit> callback,
                                    @NotNull String selectedDate) {
        String date = selectedDate;
        // An empty string means today, in dash date form. Unlike postAmenCount, a single space is
        // sent as given.
        if (selectedDate.isEmpty()) {
            date = DateFormats.HELPER.getTodayDashDate();
        }

        System.out.println("PPP" + selectedDate);
        new BibleApi().getService().amenCountGet(date)
            .enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                    System.out.println("total_amen_count-->" + response.body());

                    // A non-2xx status or an empty body falls through to the failure call below.
                    // The return keeps the callback from firing twice.
                    if (response.isSuccessful()) {
                        JsonObject body = response.body();
                        if (body != null) {
                            callback.invoke(true, body);
                            return;
                        }
                    }
                    // On any failure the callback gets a fresh empty JsonObject rather than null. Callers
                    // therefore always receive a non-null second argument.
                    callback.invoke(false, new JsonObject());
                }

                @Override
                public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                    System.out.println("total_amen-->" + t.getLocalizedMessage());
                    callback.invoke(false, new JsonObject());
                }

            });
    }

    public final void postAmenCount(@NotNull final Function1<? super Boolean, Unit> callback, @NotNull String selectedDate) {
        String date = selectedDate;
        // Both a single space and an empty string mean today.
        if (selectedDate.equals(" ") || selectedDate.isEmpty()) {
            date = DateFormats.HELPER.getTodayDashDate();
        }

        // Unlike loadAmenCount, the date is sent wrapped in a DateRequestModel.
        DateRequestModel request = new DateRequestModel(date);
        new BibleApi().getService().amenCountPost(request)
            .enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        // Only the HTTP status decides the result; the response body is ignored.
                        callback.invoke(true);
                    } else {
                        callback.invoke(false);
                    }
                }

                @Override
                public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                    callback.invoke(false);
                }

            });
    }

    public final void reportComment(
        long comment_id,
        @NotNull String reason,
        @NotNull final Function1<? super Boolean, Unit> callback
    ) {
        BibleApi api = new BibleApi();
        String token = SessionManager.getToken();

        // The header map is rebuilt on every call, so a token change in SessionManager takes
        // effect on the next request.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        // The fixed string "report" is sent on every call along with the comment id and the chosen
        // reason.
        api.getService().reportComment(headers, comment_id, "report", reason)
            .enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        callback.invoke(true);
                    } else {
                        callback.invoke(false);
                    }
                }

                @Override
                public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                    System.out.println("del-->" + t.getLocalizedMessage());
                    callback.invoke(false);
                }

            });
    }

    public final void deleteComment(
        long comment_id,
        @NotNull final Function1<? super Boolean, Unit> callback
    ) {
        BibleApi api = new BibleApi();
        String token = SessionManager.getToken();

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        // The comment id is sent to the deleteReport endpoint; as with reporting, success depends
        // only on the HTTP status.
        api.getService().deleteReport(headers, comment_id)
            .enqueue(new Callback<JsonObject>() {

                @Override
                public void onResponse(@NotNull Call<JsonObject> call, @NotNull Response<JsonObject> response) {
                    System.out.println("delete-->" + response);
                    if (response.isSuccessful()) {
                        callback.invoke(true);
                    } else {
                        callback.invoke(false);
                    }
                }

                @Override
                public void onFailure(@NotNull Call<JsonObject> call, @NotNull Throwable t) {
                    System.out.println("del-->" + t.getLocalizedMessage());
                    callback.invoke(false);
                }

            });
    }

}
