/*
 * Applies one parsed upload result on the UI thread. On failure it closes the loading dialog and,
 * for error codes 9000 and 1000, shows errorDesc as a re-login dialog or a toast. On success it
 * adds the returned image path to the host's uploadedPaths. Once uploadedPaths reaches the size of
 * pendingImages the comment is submitted; for example, the third of three uploads calls
 * submitComment.
 */
package com.calmebex.market.account.comment.list;

import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.common.bean.NetUpdateImage;
import com.calmebex.market.utils.progress.LoadingDialog;

class ImageUploadTask implements Runnable {
    final ImageUploadCallback callback;
    final NetUpdateImage result;

    ImageUploadTask(ImageUploadCallback callback, NetUpdateImage result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // A zero code with a null body also counts as a failure and only closes the dialog, as do
        // codes other than 9000 and 1000.
        if (result.errorCode != 0 || result.body == null) {
            LoadingDialog.dismiss();
            switch (result.errorCode) {
                default:
                    break;
                case 9000:
                    callback.host.commentActivity.alertReLoginDialog(result.errorDesc);
                    break;
                case 1000:
                    ToastManager.getInstance().showText(callback.host.mActivity, result.errorDesc);
                    break;
            }
        } else {
            String path = result.body.img;
            callback.host.uploadedPaths.add(path);
            if (callback.host.uploadedPaths.size() == callback.pendingImages.size())
                callback.host.submitComment();
        }
    }
}
