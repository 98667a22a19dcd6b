/*
 * Receives the scan-complete message from ImageScanRunnable and, whatever the message's what
 * value, dismisses the loading dialog and shows the image grid on the handler's thread.
 */
package com.calmebex.market.account.activity;

import android.os.Handler;
import android.os.Message;

import com.calmebex.market.utils.progress.LoadingDialog;

class ImageSelectHandler extends Handler {
    final UserImgSelectActivity activity;

    ImageSelectHandler(UserImgSelectActivity userImgSelectActivity) {
        this.activity = userImgSelectActivity;
    }

    @Override
    public void handleMessage(Message message) {
        LoadingDialog.dismiss();
        this.activity.showImageGrid();
    }
}
