/*
 * Its one action, callPhone, forwards to PhoneUtils.dial, so it opens the dialer with the number
 * rather than placing the call.
 */
package com.torsano.lib.core.cache;

import android.content.Context;

/**
 * System actions: calling a number (through the dialer).
 */
public class SystemHelper {
    private static final SystemHelper INSTANCE = new SystemHelper();

    public static SystemHelper getInstance() {
        return INSTANCE;
    }

    public void callPhone(Context context, String number) {
        PhoneUtils.getInstance().dial(context, number);
    }
}
