// Stand-in for the crash/feedback SDK's configuration (com.pgyersdk.config.SdkConfig): remembers the app context.
package com.pgyersdk.config;

import android.content.Context;

public class SdkConfig {
    public static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
