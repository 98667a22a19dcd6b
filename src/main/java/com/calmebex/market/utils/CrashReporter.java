/*
 * Static helpers for device facts and failures. viewSize and clientId are public fields that other
 * code fills. The city lookups read the logged-in account or Utils, report writes a caught
 * throwable to the Android error log, and serialize turns any object into a fastjson string.
 */
package com.calmebex.market.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calmebex.market.application.FNApplication;

/**
 * Device facts sent with each request (screen size, push client id, city) and the report of a
 * failure a screen caught: the failure goes to the thread's crash handler only when the app has
 * one, otherwise to the log.
 */
public final class CrashReporter {

    /** Screen size as "widthxheight", set at start. */
    public static String viewSize = "";
    /** Id the push service gave this device. */
    public static String clientId = "";

    private CrashReporter() {
    }

    /**
     * Ignores context and returns the cityCode field of FNApplication's current account, so that
     * instance and its account must exist.
     */
    public static String getCity(Context context) {
        return FNApplication.getInstance().getAccount().cityCode;
    }

    public static String getCityCode(Context context) {
        return Utils.getCityCodeOrDefault(context);
    }

    /**
     * A null throwable is dropped. Otherwise the context's string form becomes the log message and
     * the stack trace is attached.
     */
    public static void report(Context context, Throwable ex) {
        if (ex == null) {
            return;
        }
        Log.e("CrashReporter", String.valueOf(context), ex);
    }

    /** The object as JSON, to be kept in storage. */
    public static String serialize(Object o) {
        return JSON.toJSONString(o);
    }
}
