/*
 * Turns the server's answer to a like toggle into the pair of booleans the caller's function
 * expects. It logs the session out when the server answers 401.
 */
package com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments;

import app.session.SessionManager;

import com.google.gson.JsonObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports (request succeeded, like is now set). 201 gives (true, true) and 204 gives (true,
 * false). Failure, 401 and any other status give (false, false).
 */
public final class ToggleLikeCallback implements Callback<JsonObject> {
    public final Function2<? super Boolean, ? super Boolean, Unit> callback;

    public ToggleLikeCallback(Function2<? super Boolean, ? super Boolean, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Boolean result = Boolean.FALSE;
        callback.invoke(result, result);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // 401 is tested first, so the logout happens before the caller hears (false, false) and
        // can react to being signed out.
        if (response != null && response.code() == 401) {
            SessionManager.companion.logout();
            Boolean result = Boolean.FALSE;
            callback.invoke(result, result);
        } else if (response != null && response.code() == 201) {
            Boolean result = Boolean.TRUE;
            callback.invoke(result, result);
        } else if (response != null && response.code() == 204) {
            // 204 means the request worked but the like is no longer set, so the second value is
            // false.
            callback.invoke(Boolean.TRUE, Boolean.FALSE);
        } else {
            // A null response also ends here, as do 200 and any error status other than 401.
            callback.invoke(Boolean.FALSE, Boolean.FALSE);
        }
    }
}
