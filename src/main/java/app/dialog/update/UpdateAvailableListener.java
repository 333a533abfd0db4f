/*
 * Receives the update info fetched by AppUpdateHelper.checkForUpdate and starts a flexible update
 * flow on the given activity when one is offered. Each outcome passes a short label to the
 * helper's log method.
 */
package app.dialog.update;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateAvailableListener implements OnSuccessListener<AppUpdateInfo>
{

    /**
     * Any Activity works here, because it is only passed on to startUpdate as the host of the
     * flow.
     */
    public final Activity activity;

    @Override
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        // The flow starts only when updateAvailability() is 2 and the flexible type (0) is allowed, with request code 0, which
        // AppUpdateHelper then stores. Every other branch only logs.
        if (appUpdateInfo.updateAvailability() == 2) {
            AppUpdateHelper.instance.log("UPDATE_AVAILABLE");
            if (appUpdateInfo.isUpdateTypeAllowed(0)) {
                AppUpdateHelper.instance.log("FLEXIBLE_UPDATE_STARTED");
                AppUpdateHelper appUpdateHelper = AppUpdateHelper.instance;
                Intrinsics.checkNotNullExpressionValue(appUpdateInfo, "appUpdateInfo");
                appUpdateHelper.startUpdate(appUpdateInfo, activity, 0);
                return;
            }
            AppUpdateHelper.instance.log("UNKNOWN_UPDATE");
            return;
        }
        AppUpdateHelper.instance.log("UPDATE_NOT_AVAILABLE");
    }

    public UpdateAvailableListener(Activity activity) {
        this.activity = activity;
    }
}
