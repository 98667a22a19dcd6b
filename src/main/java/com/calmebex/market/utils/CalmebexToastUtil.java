/*
 * Shows a short toast through the application context, so the toast holds no activity; a null
 * context, null text or empty text shows nothing.
 */
package com.calmebex.market.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast of a message; nothing for an empty one.
 */
public final class CalmebexToastUtil {

    private CalmebexToastUtil() {
    }

    public static void showToast(Context context, String message) {
        if (context == null || message == null || message.length() == 0) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
