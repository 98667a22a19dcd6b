/*
 * Every line is written at debug level under the tag MouMou, or not at all.
 */
package com.calmebex.moumou.utils;

import android.util.Log;

import com.calmebex.moumou.global.MMGlobal;

/**
 * Chat log lines, written only when the chat runs in debug mode.
 */
public class LogUtils {
    public static void log(String msg) {
        if (MMGlobal.isDebugEnable()) {
            Log.d("MouMou", msg);
        }
    }
}
