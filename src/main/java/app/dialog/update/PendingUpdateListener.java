package app.dialog.update;

import com.belnorex.bible.verses.biblegateway.LandingTabActivity;

import e.g.b.e.a.a.a;
import e.g.b.e.a.i.b;

import g.x.d.i_2;

public final class PendingUpdateListener<ResultT> implements b<a>
{

    public final LandingTabActivity activity;

    @Override
    public final void a(a appUpdateInfo) {
        // Only availability 5 together with r() == 3 restarts the flow, using the stored request
        // code. Status 11 goes to the activity. Other values are ignored.
        int updateAvailability = appUpdateInfo.m();
        if (updateAvailability == 5) {
            if (appUpdateInfo.r() == 3) {
                AppUpdateHelper appUpdateHelper = AppUpdateHelper.instance;
                i_2.d(appUpdateInfo, "appUpdateInfo");
                appUpdateHelper.startUpdate(appUpdateInfo, this.activity, AppUpdateHelper.requestCode);
            }
        } else if (updateAvailability == 11) {
            this.activity.handleUpdateStatus(updateAvailability);
        }
    }

    public PendingUpdateListener(LandingTabActivity landingTabActivity) {
        this.activity = landingTabActivity;
    }

}
