/*
 * Stand-in for Play Core in-app updates (not served by any registry here): only the members the
 * app calls. There is no store to ask, so no update is ever available.
 */
package com.google.android.play.core.tasks;

/** An already completed task: a listener added to it gets the result at once. */
public class Task<ResultT> {
    private final ResultT result;

    public Task(ResultT result) {
        this.result = result;
    }

    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        listener.onSuccess(result);
        return this;
    }
}
