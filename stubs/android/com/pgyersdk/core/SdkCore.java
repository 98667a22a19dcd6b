// Stand-in for the crash/feedback SDK's core start-up (com.pgyersdk.core.SdkCore): no remote service to start.
package com.pgyersdk.core;

import android.content.Context;

import com.pgyersdk.config.SdkConfig;

public class SdkCore {
    public static void init(Context context) {
        SdkConfig.init(context);
    }
}
