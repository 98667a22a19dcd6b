// Stand-in for the map search SDK's small helpers (com.amap.api.services.core.CoreUtil).
package com.amap.api.services.core;

import android.util.Log;

public class CoreUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static void logException(Throwable e, String className, String method) {
        Log.w("MapService", className + "." + method + ": " + e.getMessage());
    }
}
