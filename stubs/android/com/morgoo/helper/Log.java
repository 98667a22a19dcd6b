// Stand-in for the plugin framework's log helper (com.morgoo.helper.Log): writes to android.util.Log.
package com.morgoo.helper;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
