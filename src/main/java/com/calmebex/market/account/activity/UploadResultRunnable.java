/*
 * Finishes an avatar upload on the UI thread. A zero errorCode with a body passes the returned
 * image to uploadAvatar; otherwise the loading dialog is dismissed and the code decides the reply.
 */
package com.calmebex.market.account.activity;

import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.common.bean.NetUpdateImage;
import com.calmebex.market.utils.progress.LoadingDialog;

class UploadResultRunnable implements Runnable {
    final AvatarUploadCallback callback;
    final NetUpdateImage image;

    UploadResultRunnable(AvatarUploadCallback avatarUploadCallback, NetUpdateImage netUpdateImage) {
        this.callback = avatarUploadCallback;
        this.image = netUpdateImage;
    }

    @Override
    public void run() {
        if (this.image.errorCode != 0 || this.image.body == null) {
            LoadingDialog.dismiss();
            // Code 1000 shows errorDesc as a toast and 9000 opens the re-login dialog; any other
            // code, or zero with no body, ends silently.
            switch (this.image.errorCode) {
                case 1000:
                    ToastManager.getInstance().show(this.callback.activity, this.image.errorDesc);
                    return;
                case 9000:
                    this.callback.activity.alertReLoginDialog(this.image.errorDesc);
                    return;
                default:
                    return;
            }
        }
        this.callback.activity.uploadAvatar(this.image.body.img);
    }
}
