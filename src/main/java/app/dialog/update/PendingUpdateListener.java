/*
 * Receives the update info fetched by AppUpdateHelper.checkForPendingUpdate. Depending on install
 * status and availability, it restarts the update flow through the shared helper or reports the
 * status to the landing activity.
 */
package app.dialog.update;

import com.belnorex.bible.verses.biblegateway.LandingTabActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

import kotlin.jvm.internal.Intrinsics;

public final class PendingUpdateListener implements OnSuccessListener<AppUpdateInfo>
{

    /**
     * Serves both as the host of a restarted flow and as the receiver of status 11.
     */
    public final LandingTabActivity activity;

    @Override
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        // Only install status 5 together with updateAvailability() == 3 restarts the flow, using the stored request
        // code. Status 11 goes to the activity. Other values are ignored.
        int installStatus = appUpdateInfo.installStatus();
        if (installStatus == 5) {
            if (appUpdateInfo.updateAvailability() == 3) {
                AppUpdateHelper appUpdateHelper = AppUpdateHelper.instance;
                Intrinsics.checkNotNullExpressionValue(appUpdateInfo, "appUpdateInfo");
                appUpdateHelper.startUpdate(appUpdateInfo, this.activity, AppUpdateHelper.requestCode);
            }
        } else if (installStatus == 11) {
            this.activity.handleUpdateStatus(installStatus);
        }
    }

    public PendingUpdateListener(LandingTabActivity landingTabActivity) {
        this.activity = landingTabActivity;
    }

}
