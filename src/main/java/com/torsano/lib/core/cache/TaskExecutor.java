/*
 * Owns one lazily made pool of four background threads and one main-looper Handler; execute goes
 * to the pool, while post and postDelayed run on the main thread.
 */
package com.torsano.lib.core.cache;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a background pool (execute) or later on the main thread (postDelayed).
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private ExecutorService pool;
    private Handler handler;

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public synchronized void execute(Runnable task) {
        if (pool == null || pool.isShutdown()) {
            // The pool is made on first use and made anew after shutdown, so execute keeps
            // working; tasks beyond the four running ones wait in the queue.
            pool = Executors.newFixedThreadPool(4);
        }
        pool.execute(task);
    }

    public synchronized void shutdown() {
        if (pool != null) {
            // Tasks already submitted still run; only new submissions to this pool are refused.
            pool.shutdown();
            pool = null;
        }
    }

    private synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public void post(Runnable task) {
        handler().post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler().postDelayed(task, delayMillis);
    }

    public void removeCallbacks(Runnable task) {
        handler().removeCallbacks(task);
    }

    public void remove(Runnable task) {
        removeCallbacks(task);
    }
}
