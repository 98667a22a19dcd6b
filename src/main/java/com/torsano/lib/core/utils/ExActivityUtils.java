/*
 * Adds only an eagerly created shared instance to ActivityNavigator; every method comes unchanged
 * from the parent.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.ActivityNavigator;

/**
 * Starting activities (see ActivityNavigator) under this name.
 */
public class ExActivityUtils extends ActivityNavigator {
    private static final ExActivityUtils INSTANCE = new ExActivityUtils();

    public static ExActivityUtils getInstance() {
        return INSTANCE;
    }
}
