/*
 * Static front through which every show and hide name reaches LoadingDialog; this class keeps no
 * state of its own.
 */
package com.calmebex.market.utils.progress;

import android.content.Context;

/**
 * Shows and hides the one loading dialog of the app (LoadingDialog). The many names are the
 * forms the screens call; a context passed to a dismiss is not needed, since only one dialog
 * exists at a time.
 */
public final class ProgressUtils {

    private ProgressUtils() {
    }

    /** Cancelable loading dialog. */
    public static void show(Context context) {
        LoadingDialog.show(context);
    }

    /**
     * Forms taking cancelable go to LoadingDialog.showDialog; forms without it go to
     * LoadingDialog.show.
     */
    public static void show(Context context, boolean cancelable) {
        LoadingDialog.showDialog(context, cancelable);
    }

    public static void showProgress(Context context) {
        LoadingDialog.show(context);
    }

    public static void showProgress(Context context, boolean cancelable) {
        LoadingDialog.showDialog(context, cancelable);
    }

    public static void showCancelable(Context context, boolean cancelable) {
        LoadingDialog.showDialog(context, cancelable);
    }

    /**
     * Reads LoadingDialog's own state, so it also covers a dialog opened through
     * ProgressDialogUtils.
     */
    public static boolean isShowing() {
        return LoadingDialog.isShowing();
    }

    public static void dismiss() {
        LoadingDialog.dismiss();
    }

    /**
     * The context is ignored; every dismiss form closes the dialog through LoadingDialog.dismiss.
     */
    public static void dismiss(Context context) {
        LoadingDialog.dismiss();
    }

    public static void dismissAll() {
        LoadingDialog.dismiss();
    }

    public static void hideProgress() {
        LoadingDialog.dismiss();
    }

    public static void hideProgress(Context context) {
        LoadingDialog.dismiss();
    }

    public static void dismissProgress() {
        LoadingDialog.dismiss();
    }

    public static void dismissProgress(Context context) {
        LoadingDialog.dismiss();
    }
}
