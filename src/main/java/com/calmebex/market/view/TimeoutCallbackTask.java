/*
 * Runnable that acts only if the loading dialog is still showing. It first calls the timeout
 * listener, when one is set, and then dismisses the dialog.
 */
package com.calmebex.market.view;

class TimeoutCallbackTask implements Runnable {
    final LoadingDialog dialog;

    TimeoutCallbackTask(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        if (dialog.isShowing()) {
            if (dialog.timeoutListener != null) {
                dialog.timeoutListener.onTimeout();
            }
            dialog.dismiss();
        }
    }
}
