/*
 * Has the same simple name as its cache-package parent, hence the qualified superclass, and adds
 * only a shared instance.
 */
package com.torsano.lib.core.util;


/**
 * Resources, views, assets and broadcasts (see ResourceUtils) under this name.
 */
public class ResourceUtils extends com.torsano.lib.core.cache.ResourceUtils {
    private static final ResourceUtils INSTANCE = new ResourceUtils();

    public static ResourceUtils getInstance() {
        return INSTANCE;
    }
}
