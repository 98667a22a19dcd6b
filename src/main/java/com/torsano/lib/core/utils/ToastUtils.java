/*
 * Exposes one ToastManager subclass, built eagerly, through getInstance and adds nothing else.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.ToastManager;

/**
 * Short toasts (see ToastManager) under this name.
 */
public class ToastUtils extends ToastManager {
    private static final ToastUtils INSTANCE = new ToastUtils();

    public static ToastUtils getInstance() {
        return INSTANCE;
    }
}
