/*
 * Exposes one ToastManager subclass, built eagerly, through getInstance and adds nothing else.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.ToastManager;

/**
 * Short toasts (see ToastManager) under this name.
 */
public class ToastHelper extends ToastManager {
    private static final ToastHelper INSTANCE = new ToastHelper();

    public static ToastHelper getInstance() {
        return INSTANCE;
    }
}
