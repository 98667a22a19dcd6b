/*
 * Runs Runnables on one process-wide fixed thread pool and keeps their Futures, so that all() can
 * cancel whatever is still pending. Each execute call submits the task and then drops Futures that
 * have already finished. After shutdown the executor is null, and execute ignores new tasks
 * without any error.
 */
package com.calmebex.market.utils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 线程任务执行器
 */
public class TaskExecutor {

    /**
     * Created eagerly when the class loads, so every caller shares this one instance and its pool.
     */
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private ArrayList<Future<?>> pendingFutures = new ArrayList<>();

    private TaskExecutor() {
        // The pool has four threads per available processor, for example 16 on a 4-core device.
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 4);
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    private ExecutorService executor;

    public void execute(Runnable runnable) {
        if (executor != null) {
            Future<?> future = executor.submit(runnable);
            pendingFutures.add(future);

            for (int i = 0; i < pendingFutures.size(); i++) {
                Future<?> f = pendingFutures.get(i);
                if (f.isDone()) {
                    pendingFutures.remove(i);
                }
            }

        }
    }

    public void all() {
        for (int i = 0; i < pendingFutures.size(); i++) {
            Future<?> f = pendingFutures.get(i);
            // cancel(true) also interrupts tasks that are already running, not only those still
            // queued.
            f.cancel(true);
        }
        pendingFutures.clear();
    }

    /**
     * 销毁线程池
     */
    public void shutdown() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
