package app.dialog.update;

import android.app.Activity;

import e.g.b.e.a.a.a;
import e.g.b.e.a.i.b;

import g.x.d.i_2;

public final class UpdateAvailableListener<ResultT> implements b<a>
{

    public final Activity activity;

    @Override
    public final void a(a appUpdateInfo) {
        // The flow starts only when r() is 2 and n(0) is true, with request code 0, which
        // AppUpdateHelper then stores. Every other branch only logs.
        if (appUpdateInfo.r() == 2) {
            AppUpdateHelper.logEvent(AppUpdateHelper.instance, "UPDATE_AVAILABLE");
            if (appUpdateInfo.n(0)) {
                AppUpdateHelper.logEvent(AppUpdateHelper.instance, "FLEXIBLE_UPDATE_STARTED");
                AppUpdateHelper appUpdateHelper = AppUpdateHelper.instance;
                i_2.d(appUpdateInfo, "appUpdateInfo");
                AppUpdateHelper.startUpdateFlow(appUpdateHelper, appUpdateInfo, activity, 0);
                return;
            }
            AppUpdateHelper.logEvent(AppUpdateHelper.instance, "UNKNOWN_UPDATE");
            return;
        }
        AppUpdateHelper.logEvent(AppUpdateHelper.instance, "UPDATE_NOT_AVAILABLE");
    }

    public UpdateAvailableListener(Activity activity) {
        this.activity = activity;
    }
}
