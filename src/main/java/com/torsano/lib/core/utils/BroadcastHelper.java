/*
 * Adds only an eagerly created shared instance to the cache-package ResourceUtils; all behaviour
 * is inherited unchanged.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.ResourceUtils;

/**
 * Resources, views, assets and broadcasts (see ResourceUtils) under this name.
 */
public class BroadcastHelper extends ResourceUtils {
    private static final BroadcastHelper INSTANCE = new BroadcastHelper();

    public static BroadcastHelper getInstance() {
        return INSTANCE;
    }
}
