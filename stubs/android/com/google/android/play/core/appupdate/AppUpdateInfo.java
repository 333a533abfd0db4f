/*
 * Stand-in for Play Core in-app updates (not served by any registry here): only the members the
 * app calls. There is no store to ask, so no update is ever available.
 */
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    /** UPDATE_NOT_AVAILABLE */
    public int updateAvailability() {
        return 1;
    }

    /** UNKNOWN: nothing is being installed. */
    public int installStatus() {
        return 0;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }
}
