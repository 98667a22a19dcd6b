/*
 * Sends debug-level messages to the Android log, all under one fixed tag.
 */
package cn.gardario.utils;

import android.util.Log;

/**
 * Debug log of the speech library.
 */
public final class LogUtil {
    private static final String TAG = "gardario";

    private LogUtil() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
