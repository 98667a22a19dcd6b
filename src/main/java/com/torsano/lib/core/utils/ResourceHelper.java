/*
 * Exposes one ResourceUtils subclass, created eagerly, through getInstance and adds no members of
 * its own.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.ResourceUtils;

/**
 * Resources, views, assets and broadcasts (see ResourceUtils) under this name.
 */
public class ResourceHelper extends ResourceUtils {
    private static final ResourceHelper INSTANCE = new ResourceHelper();

    public static ResourceHelper getInstance() {
        return INSTANCE;
    }
}
