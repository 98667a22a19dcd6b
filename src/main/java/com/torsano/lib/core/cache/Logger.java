/*
 * Wraps android.util.Log under one tag; every method writes only while the shared debug flag is
 * on, and it starts off.
 */
package com.torsano.lib.core.cache;

import android.util.Log;

/**
 * Debug log of the library and the app; silent unless setDebug(true).
 */
public class Logger {
    private static final Logger INSTANCE = new Logger();
    private static final String TAG = "market";
    /**
     * Static and volatile, so setDebug from any thread is seen by every caller on every thread.
     */
    private static volatile boolean debug = false;

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public void d(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        if (debug) Log.d(TAG, String.valueOf(msg));
    }

    public void i(String msg) {
        if (debug) Log.i(TAG, String.valueOf(msg));
    }

    public void e(String msg) {
        if (debug) Log.e(TAG, String.valueOf(msg));
    }

    public void e(String tag, String msg) {
        if (debug) Log.e(tag, String.valueOf(msg));
    }

    public void error(String msg) {
        e(msg);
    }

    public void log(String msg) {
        e(msg);
    }
}
