/*
 * Stand-in for Firebase JobDispatcher (not served by any registry here): a small working
 * replacement with only the members the app calls. A scheduled job runs at once: its JobService
 * is started and handed the job's parameters.
 */
package com.firebase.jobdispatcher;

import android.content.Intent;

public final class FirebaseJobDispatcher {
    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Starts the job's service now (every trigger the app uses is Trigger.NOW); 0 means scheduled. */
    public int schedule(Job job) {
        Intent intent = new Intent(driver.context, job.service).putExtra(JobService.EXTRA_TAG, job.tag);
        driver.context.startService(intent);
        return 0;
    }
}
