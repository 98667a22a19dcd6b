/*
 * Forwards to NetworkStatus, so the answer is true only for an active, connected network and false
 * for a null context.
 */
package com.calmebex.market.utils;

import android.content.Context;

/**
 * Network check in the form some screens call it (see NetworkStatus).
 */
public final class NetUtils {

    private NetUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkStatus.isNetworkAvailable(context);
    }
}
