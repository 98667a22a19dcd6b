/*
 * Forwards show and dismiss to LoadingDialog; dismiss needs no context, so any caller can close
 * it.
 */
package com.calmebex.market.utils.progress;

import android.content.Context;

/**
 * Loading dialog that closes itself on back or touch outside (LoadingDialog).
 */
public final class ProgressDialogUtils {

    private ProgressDialogUtils() {
    }

    public static void show(Context context) {
        LoadingDialog.show(context);
    }

    public static void dismiss() {
        LoadingDialog.dismiss();
    }
}
