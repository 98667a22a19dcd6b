// Stand-in for the feedback SDK's log (com.pgyersdk.utils.Logger).
package com.pgyersdk.utils;

import android.util.Log;

public class Logger {
    public static void log(String tag, String message) {
        Log.d("Pgyer", tag + ": " + message);
    }
}
