/*
 * Runnable that dismisses the given loading dialog, but only while that dialog is still showing.
 */
package com.calmebex.market.view;

class DismissTask implements Runnable {
    final LoadingDialog dialog;

    DismissTask(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
