/*
 * Stand-in for Play Core in-app updates (not served by any registry here): a plain stand-in with
 * only the members the app calls. No update is ever available.
 */
package com.google.android.play.core.tasks;

/** An already completed task: a success listener is called with its result at once. */
public final class Task<ResultT> {
    private final ResultT result;

    public Task(ResultT result) { this.result = result; }

    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        listener.onSuccess(result);
        return this;
    }
}
