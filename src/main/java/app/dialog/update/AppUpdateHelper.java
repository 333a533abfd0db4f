package app.dialog.update;

import android.app.Activity;
import android.content.Context;

import com.belnorex.bible.verses.biblegateway.LandingTabActivity;

import e.g.b.e.a.a.a;
import e.g.b.e.a.a.b;
import e.g.b.e.a.d.c_2;
import e.g.b.e.a.i.d_2;

import g.x.d.i_2;

/**
 * State is held in statics. Until initialize runs, the check and listener methods only call log,
 * and log is empty.
 */
public final class AppUpdateHelper
{

    public static final AppUpdateHelper instance;
    public static b appUpdateManager;
    public static int requestCode;

    static {
        instance = new AppUpdateHelper();
    }

    public static final void logEvent(AppUpdateHelper appUpdateHelper, String message) {
        appUpdateHelper.log(message);
    }

    public static final void startUpdateFlow(AppUpdateHelper appUpdateHelper, a appUpdateInfo, Activity activity, int requestCode) {
        appUpdateHelper.startUpdate(appUpdateInfo, activity, requestCode);
    }

    /**
     * Takes LandingTabActivity because the pending listener may call handleUpdateStatus.
     */
    public final void checkForPendingUpdate(LandingTabActivity activity) {
        i_2.e(activity, "activity");
        if (appUpdateManager != null) {
            b appUpdateManager = getAppUpdateManager();
            d_2 appUpdateInfoTask = appUpdateManager.b();
            i_2.d(appUpdateInfoTask, "appUpdateManager.appUpdateInfo");
            appUpdateInfoTask.b(new PendingUpdateListener<>(activity));
            return;
        }
        log("can not checkForPendingUpdate as appUpdateManager is not initialized");

    }

    public final void checkForUpdate(Activity activity) {
        i_2.e(activity, "activity");
        if (appUpdateManager != null) {
            b appUpdateManager = getAppUpdateManager();
            d_2 appUpdateInfoTask = appUpdateManager.b();
            i_2.d(appUpdateInfoTask, "appUpdateManager.appUpdateInfo");
            appUpdateInfoTask.b(new UpdateAvailableListener<>(activity));
            return;

        }
        log("can not checkForUpdate as appUpdateManager is not initialized");

    }

    /**
     * Never returns null. With no manager it ends in a throw.
     */
    public final b getAppUpdateManager() {
        b manager = appUpdateManager;
        if (manager != null) {
            return manager;
        }
        i_2.s("appUpdateManager");
        throw null;
    }

    /**
     * Calling this again replaces the manager. Later unregisterListener calls then go to the new
     * manager.
     */
    public final void initialize(Context context) {
        i_2.e(context, "context");
        b appUpdateManager = e.g.b.e.a.a.c_2.a(context);
        i_2.d(appUpdateManager, "AppUpdateManagerFactory.create(context)");
        AppUpdateHelper.appUpdateManager = appUpdateManager;
    }

    public final void registerListener(c_2 listner) {
        i_2.e(listner, "listner");
        if (AppUpdateHelper.appUpdateManager != null) {
            b appUpdateManager = getAppUpdateManager();
            appUpdateManager.c(listner);
            return;
        }
        log("can not register listener as appUpdateManager is not initialized");

    }

    public final void startUpdate(a appUpdateInfo, Activity activity, int requestCode) {
        try {
            // Stored before the call, so PendingUpdateListener resumes with the same code. This
            // happens even when the manager is missing and the call throws.
            AppUpdateHelper.requestCode = requestCode;
            b manager = AppUpdateHelper.appUpdateManager;
            if (manager != null) {
                manager.d(appUpdateInfo, requestCode, activity, 234);
            } else {
                i_2.s("appUpdateManager");
                throw null;
            }
        } catch (Throwable throwable) {
            // Rethrows whatever was caught, checked or unchecked, without wrapping it.
            throw rethrow(throwable);
        }
    }

    public final void unregisterListener(c_2 listner) {
        i_2.e(listner, "listner");
        if (AppUpdateHelper.appUpdateManager != null) {
            b appUpdateManager = getAppUpdateManager();
            appUpdateManager.e(listner);
            return;
        }
        log("can not unregister listener as appUpdateManager is not initialized");

    }

    public final void log(String message) {

    }

    // Passes on checked exceptions of the update flow without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
