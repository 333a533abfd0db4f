/*
 * Runs the local-database sync in the background through WorkManager. schedule registers one
 * periodic job under a fixed unique name. Each run of that job builds a LocalSyncService and calls
 * doSyncing on the worker thread.
 */
package com.belnorex.bible.verses.biblegateway.synclocalDb;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.sync.LocalSyncService;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public final class SyncWorkManager extends Worker {
    public SyncWorkManager(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(workerParams, "workerParams");
    }

    /**
     * Reports success once doSyncing returns, so WorkManager schedules no retry for this run. An
     * exception thrown from doSyncing leaves this method before success is returned.
     */
    @Override
    public ListenableWorker.Result doWork() {
        new LocalSyncService().doSyncing();
        System.out.println("running");
        return ListenableWorker.Result.success();
    }

    /**
     * With the KEEP policy used below, a repeated schedule call under this name leaves an
     * already-enqueued job and its timing untouched rather than replacing it.
     */
    public static final String WORK_NAME = "sync_local_db";

    /**
     * Started once the user has signed in (SigninActivity): a sync pass every six hours while
     * online, the first one a period after the sign-in's own pull.
     */
    public static void schedule(Context context) {
        WorkManager workManager;
        // getInstance throws IllegalStateException when WorkManager has not been initialized.
        // Initializing it with a default Configuration and asking again covers that case.
        try {
            workManager = WorkManager.getInstance(context);
        } catch (IllegalStateException notInitialized) {
            // The manifest has no androidx.startup provider to initialize WorkManager at start.
            WorkManager.initialize(context, new Configuration.Builder().build());
            workManager = WorkManager.getInstance(context);
        }
        workManager.enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(SyncWorkManager.class, 6, TimeUnit.HOURS)
                        .setInitialDelay(6, TimeUnit.HOURS)
                        .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .build());
    }
}
