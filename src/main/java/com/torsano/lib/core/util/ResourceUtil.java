/*
 * Adds only an eagerly created shared instance to the cache-package ResourceUtils; all behaviour
 * is inherited unchanged.
 */
package com.torsano.lib.core.util;

import com.torsano.lib.core.cache.ResourceUtils;

/**
 * Resources, views, assets and broadcasts (see ResourceUtils) under this name.
 */
public class ResourceUtil extends ResourceUtils {
    private static final ResourceUtil INSTANCE = new ResourceUtil();

    public static ResourceUtil getInstance() {
        return INSTANCE;
    }
}
