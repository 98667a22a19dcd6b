/*
 * Exposes one TaskExecutor subclass, created when the class loads, through getInstance and adds no
 * members.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.TaskExecutor;

/**
 * Background tasks and delayed main-thread tasks (see TaskExecutor) under this name.
 */
public class TaskScheduler extends TaskExecutor {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }
}
