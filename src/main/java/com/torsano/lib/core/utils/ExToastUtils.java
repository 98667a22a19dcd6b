/*
 * Exposes one ToastManager subclass, created eagerly, through getInstance and adds nothing else.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.ToastManager;

/**
 * Short toasts (see ToastManager) under this name.
 */
public class ExToastUtils extends ToastManager {
    private static final ExToastUtils INSTANCE = new ExToastUtils();

    public static ExToastUtils getInstance() {
        return INSTANCE;
    }
}
