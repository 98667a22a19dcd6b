/*
 * Adds only an eagerly created shared instance to ActivityNavigator; every method comes unchanged
 * from the parent.
 */
package com.torsano.lib.core.util;

import com.torsano.lib.core.cache.ActivityNavigator;

/**
 * Starting activities (see ActivityNavigator) under this name.
 */
public class ActivityStarter extends ActivityNavigator {
    private static final ActivityStarter INSTANCE = new ActivityStarter();

    public static ActivityStarter getInstance() {
        return INSTANCE;
    }
}
