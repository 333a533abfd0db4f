/*
 * Turns the result of posting a reply into one boolean for the caller's function. A transport
 * failure or a 401 gives false, and a 401 also logs the session out.
 */
package com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments;

import app.session.SessionManager;

import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PostReplyCallback implements Callback<JsonObject> {
    public final Function1<? super Boolean, Unit> callback;

    public PostReplyCallback(Function1<? super Boolean, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        callback.invoke(Boolean.FALSE);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // 401: the stored session is no longer accepted by the server
        if (response != null && response.code() == 401) {
            SessionManager.companion.logout();
            callback.invoke(Boolean.FALSE);
        } else {
            // Any other status gives true, including error codes other than 401, and so does a
            // null response.
            callback.invoke(Boolean.TRUE);
        }
    }
}
