/*
 * Adds only an eagerly created shared instance to ActivityNavigator; every method comes unchanged
 * from the parent.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.ActivityNavigator;

/**
 * Starting activities (see ActivityNavigator) under this name.
 */
public class ActivityHelper extends ActivityNavigator {
    private static final ActivityHelper INSTANCE = new ActivityHelper();

    public static ActivityHelper getInstance() {
        return INSTANCE;
    }
}
