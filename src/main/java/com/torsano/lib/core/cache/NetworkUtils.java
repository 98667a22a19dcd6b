/*
 * Answers whether a network is connected by delegating to StringHelper, which returns false for a
 * null context or when there is no active network.
 */
package com.torsano.lib.core.cache;

import android.content.Context;

/**
 * Network state.
 */
public class NetworkUtils {
    private static final NetworkUtils INSTANCE = new NetworkUtils();

    public static NetworkUtils getInstance() {
        return INSTANCE;
    }

    public boolean isNetworkAvailable(Context context) {
        return StringHelper.getInstance().isNetworkAvailable(context);
    }
}
