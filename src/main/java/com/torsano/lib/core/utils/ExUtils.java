/*
 * Shares one StringHelper subclass and adds isAvailable, which passes its context straight to the
 * inherited isNetworkAvailable and returns that answer.
 */
package com.torsano.lib.core.utils;

import android.content.Context;
import com.torsano.lib.core.cache.StringHelper;

/**
 * The checks of StringHelper (empty/null values, live contexts, network state) under this name.
 */
public class ExUtils extends StringHelper {
    private static final ExUtils INSTANCE = new ExUtils();

    public static ExUtils getInstance() {
        return INSTANCE;
    }

    /** Whether the network is available. */
    public boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }
}
