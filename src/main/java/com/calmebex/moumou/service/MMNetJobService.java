/*
 * A scheduled job that asks the XMPP manager to reconnect and finishes at once.
 */
package com.calmebex.moumou.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

@TargetApi(21)
public class MMNetJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d("quietfox","onStartJob");
        MMXmppManager.getInstance().reconnect();
        // Returning false tells JobScheduler the work is already done, so the job holds no ongoing
        // work.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d("quietfox","onStopJob");
        // Returning false asks JobScheduler not to reschedule the job when it is stopped early.
        return false;
    }
}
