// Stand-in for the feedback SDK's task runner (com.pgyersdk.utils.AsyncTasks).
package com.pgyersdk.utils;

import android.os.AsyncTask;

public class AsyncTasks {
    @SuppressWarnings("unchecked")
    public static void execute(AsyncTask<Void, ?, ?> task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
