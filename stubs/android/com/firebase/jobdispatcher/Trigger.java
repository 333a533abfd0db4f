/* Stand-in for Firebase JobDispatcher's triggers: the app only asks for NOW. */
package com.firebase.jobdispatcher;

public final class Trigger {
    public static final Trigger NOW = new Trigger();

    private Trigger() {
    }
}
