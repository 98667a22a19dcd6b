/*
 * Global flags that other start-up and main-screen code reads; all four are public and writable,
 * and e() checks debug on every call.
 */
package com.calmebex.market.utils;

import android.util.Log;

/**
 * Switches of the application start and the debug log.
 */
public final class AppConstants {

    /** Name of the bundled configuration asset loaded at start. */
    public static String configName = "app_config";
    /** Whether the start-up tasks run when the application is created. */
    public static boolean enableStartup = true;
    /** Whether the main screen registers its broadcast receivers. */
    public static boolean receiversEnabled = true;
    /** Whether e() writes to the log. */
    public static boolean debug = false;

    private AppConstants() {
    }

    public static void e(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null msg into the text null, which Log.e would not accept as
            // a message.
            Log.e(tag, String.valueOf(msg));
        }
    }
}
