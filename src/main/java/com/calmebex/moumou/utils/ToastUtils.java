/*
 * Routes every toast, static or through the instance, into the single static show(String), which
 * uses the application context and the short duration. Toast.makeText needs a thread with a
 * Looper, normally the main thread.
 */
package com.calmebex.moumou.utils;

import android.widget.Toast;

import com.calmebex.moumou.global.MMGlobal;

/**
 * Short toasts of the chat screens, by text or string resource.
 */
public class ToastUtils {
    private static final ToastUtils INSTANCE = new ToastUtils();

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    /** Called both as ToastUtils.show(..) and as getInstance().show(..). */
    public static void show(String text) {
        if (!AppUtils.isEmpty(text)) {
            Toast.makeText(MMGlobal.getAppContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int resId) {
        // An unknown resource id throws from getString before anything is shown.
        show(MMGlobal.getAppContext().getString(resId));
    }

    public void showText(String text) {
        show(text);
    }

    public void showToast(String text) {
        show(text);
    }

    public void showToast(int resId) {
        show(resId);
    }
}
