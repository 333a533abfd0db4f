/*
 * Singleton wrapper around the Play Core AppUpdateManager, shared through the static instance and
 * the static manager field. initialize must run first; until then the check and listener methods
 * only pass a message to log and return. checkForUpdate and checkForPendingUpdate fetch update
 * info asynchronously and hand it to UpdateAvailableListener or PendingUpdateListener, which may
 * call startUpdate. startUpdate stores the request code, so a later pending check can resume the
 * flow with the same code.
 */
package app.dialog.update;

import android.app.Activity;
import android.content.Context;

import com.belnorex.bible.verses.biblegateway.LandingTabActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class AppUpdateHelper
{

    public static final AppUpdateHelper instance;
    public static AppUpdateManager appUpdateManager;
    /**
     * Last request code given to startUpdate, which PendingUpdateListener reuses; it stays 0 until
     * the first call.
     */
    public static int requestCode;

    static {
        instance = new AppUpdateHelper();
    }

    /**
     * Needs a LandingTabActivity rather than any Activity, because the listener reports status 11
     * back through its handleUpdateStatus.
     */
    public final void checkForPendingUpdate(LandingTabActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (appUpdateManager != null) {
            AppUpdateManager appUpdateManager = getAppUpdateManager();
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            Intrinsics.checkNotNullExpressionValue(appUpdateInfoTask, "appUpdateManager.appUpdateInfo");
            appUpdateInfoTask.addOnSuccessListener(new PendingUpdateListener(activity));
            return;
        }
        log("can not checkForPendingUpdate as appUpdateManager is not initialized");

    }

    public final void checkForUpdate(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (appUpdateManager != null) {
            AppUpdateManager appUpdateManager = getAppUpdateManager();
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            Intrinsics.checkNotNullExpressionValue(appUpdateInfoTask, "appUpdateManager.appUpdateInfo");
            appUpdateInfoTask.addOnSuccessListener(new UpdateAvailableListener(activity));
            return;

        }
        log("can not checkForUpdate as appUpdateManager is not initialized");

    }

    /**
     * Throws an uninitialized-property exception when initialize has not run; the throw null after
     * that call is never reached.
     */
    public final AppUpdateManager getAppUpdateManager() {
        AppUpdateManager manager = appUpdateManager;
        if (manager != null) {
            return manager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
        throw null;
    }

    /**
     * Calling this again replaces the shared manager, and later check, register and unregister
     * calls go to the new one.
     */
    public final void initialize(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
        Intrinsics.checkNotNullExpressionValue(appUpdateManager, "AppUpdateManagerFactory.create(context)");
        AppUpdateHelper.appUpdateManager = appUpdateManager;
    }

    public final void registerListener(InstallStateUpdatedListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (AppUpdateHelper.appUpdateManager != null) {
            AppUpdateManager appUpdateManager = getAppUpdateManager();
            appUpdateManager.registerListener(listener);
            return;
        }
        log("can not register listener as appUpdateManager is not initialized");

    }

    /**
     * Unlike the other methods, this one throws instead of logging when initialize has not run.
     * The request code is stored before that check, so it is kept even when the call then fails.
     */
    public final void startUpdate(AppUpdateInfo appUpdateInfo, Activity activity, int requestCode) {
        try {
            AppUpdateHelper.requestCode = requestCode;
            AppUpdateManager manager = AppUpdateHelper.appUpdateManager;
            if (manager != null) {
                // 0 is the flexible update type, the one UpdateAvailableListener checks.
                manager.startUpdateFlowForResult(appUpdateInfo, 0, activity, requestCode);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("appUpdateManager");
                throw null;
            }
        } catch (Throwable throwable) {
            // rethrow never returns; it throws the original throwable unchanged, so this throw is
            // never reached.
            throw rethrow(throwable);
        }
    }

    public final void unregisterListener(InstallStateUpdatedListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (AppUpdateHelper.appUpdateManager != null) {
            AppUpdateManager appUpdateManager = getAppUpdateManager();
            appUpdateManager.unregisterListener(listener);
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
