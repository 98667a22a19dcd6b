/*
 * Shows short toasts from text or a string resource; showMessage, showText and showToast all
 * forward to show(Context, String).
 */
package com.torsano.lib.core.cache;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from a text or a string resource.
 */
public class ToastManager {
    private static final ToastManager INSTANCE = new ToastManager();

    public static ToastManager getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String text) {
        // A null context or text shows nothing instead of failing.
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        // An id with no matching string resource makes Toast.makeText throw
        // Resources.NotFoundException.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(Context context, String text) {
        show(context, text);
    }

    public void showText(Context context, String text) {
        show(context, text);
    }

    public void showToast(Context context, String text) {
        show(context, text);
    }
}
