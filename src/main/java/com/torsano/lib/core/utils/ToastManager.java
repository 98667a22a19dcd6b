/*
 * A same-named subclass of the cache package's ToastManager, shared as one eagerly built instance.
 */
package com.torsano.lib.core.utils;


/**
 * Short toasts (see ToastManager) under this name.
 */
public class ToastManager extends com.torsano.lib.core.cache.ToastManager {
    private static final ToastManager INSTANCE = new ToastManager();

    public static ToastManager getInstance() {
        return INSTANCE;
    }
}
