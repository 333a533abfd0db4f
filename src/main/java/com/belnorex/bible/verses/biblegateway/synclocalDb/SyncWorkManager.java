package com.belnorex.bible.verses.biblegateway.synclocalDb;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.sync.LocalSyncService;

import g.x.d.i_2;

/**
 * Background job that runs one local sync pass each time WorkManager starts it.
 */
public final class SyncWorkManager extends Worker {
    public SyncWorkManager(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        i_2.e(appContext, "appContext");
        i_2.e(workerParams, "workerParams");
    }

    @Override
    public ListenableWorker.a doWork() {
        // Runs the sync inline and blocks until it returns. A Worker's doWork already runs off the
        // main thread.
        new LocalSyncService().doSyncing();
        System.out.println("running");
        // The same result is returned whenever doSyncing comes back normally, regardless of what
        // it synced.
        ListenableWorker.a c = ListenableWorker.a.c();
        i_2.d(c, "Result.success()");
        return c;
    }
}
