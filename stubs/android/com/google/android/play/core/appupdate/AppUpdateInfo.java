/*
 * Stand-in for Play Core in-app updates (not served by any registry here): a plain stand-in with
 * only the members the app calls. No update is ever available.
 */
package com.google.android.play.core.appupdate;

/** What the store says about an update: here always "no update" (availability 1, status 0). */
public final class AppUpdateInfo {
    public int updateAvailability() { return 1; }
    public int installStatus() { return 0; }
    public boolean isUpdateTypeAllowed(int appUpdateType) { return false; }
}
