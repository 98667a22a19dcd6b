/*
 * Reads the active network from ConnectivityManager through the application context. Every check
 * treats a null context, a missing service or no active network as disconnected.
 */
package com.calmebex.market.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * State of the device's network connection.
 */
public final class NetworkStatus {

    /**
     * These are the app's own codes, not ConnectivityManager's type values.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    private NetworkStatus() {
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * TYPE_WIFI on Wi-Fi, TYPE_MOBILE on any other connection, TYPE_NONE without one.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Only ConnectivityManager.TYPE_WIFI maps to TYPE_WIFI; every other connected type is
        // reported as TYPE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }
}
