/*
 * Both methods run the same NetworkStatus.isNetworkAvailable check: true only for an active,
 * connected network, and false for a null context.
 */
package com.calmebex.market.utils;

import android.content.Context;

/**
 * Network checks in the form the requests and older screens call them (see NetworkStatus).
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkStatus.isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkStatus.isNetworkAvailable(context);
    }
}
