/*
 * Runnable that makes a loading dialog cancelable, both by the back key and by touches outside it,
 * if it is still showing.
 */
package com.calmebex.market.view;

class EnableCancelTask implements Runnable {
    final LoadingDialog dialog;

    EnableCancelTask(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        if (dialog.isShowing()) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }
}
