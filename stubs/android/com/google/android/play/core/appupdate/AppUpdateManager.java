/*
 * Stand-in for Play Core in-app updates (not served by any registry here): a plain stand-in with
 * only the members the app calls. No update is ever available.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public final class AppUpdateManager {
    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    public Task<AppUpdateInfo> getAppUpdateInfo() { return new Task<>(new AppUpdateInfo()); }
    public void registerListener(InstallStateUpdatedListener listener) { listeners.add(listener); }
    public void unregisterListener(InstallStateUpdatedListener listener) { listeners.remove(listener); }

    /** With no update there is no flow to start. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode) {
        return false;
    }
}
