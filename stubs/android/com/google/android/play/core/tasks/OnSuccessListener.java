/*
 * Stand-in for Play Core in-app updates (not served by any registry here): only the members the
 * app calls. There is no store to ask, so no update is ever available.
 */
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
