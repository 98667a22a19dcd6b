/*
 * Runs on the UI thread with one parsed upload result for the feedback screen. A result with
 * errorCode 0 and a body adds its image path to uploadedPaths. The feedback is submitted when that
 * count equals uploadList's size, e.g. the third path of three triggers submitFeedback. Any other
 * result dismisses the loading dialog.
 */
package com.calmebex.market.account.activity;

import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.common.bean.NetUpdateImage;
import com.calmebex.market.utils.progress.LoadingDialog;

class UploadResultTask implements Runnable {
    final FeedbackUploadCallback uploadCallback;
    final NetUpdateImage image;

    UploadResultTask(FeedbackUploadCallback uploadCallback, NetUpdateImage image) {
        this.uploadCallback = uploadCallback;
        this.image = image;
    }

    @Override
    public void run() {
        if (image.errorCode == 0 && image.body != null) {
            String path = image.body.img;
            uploadCallback.feedbackActivity.uploadedPaths.add(path);
            // Equality means submitFeedback fires once, on the path that brings the count up to
            // the list size.
            if (uploadCallback.feedbackActivity.uploadedPaths.size() == uploadCallback.uploadList.size()) {
                uploadCallback.feedbackActivity.submitFeedback();
            }
        } else {
            LoadingDialog.dismiss();
            // Code 1000 toasts errorDesc and 9000 opens the re-login dialog with it; any other
            // code shows nothing beyond the dismissed dialog.
            switch (image.errorCode) {
                case 1000:
                    ToastManager.getInstance().show(uploadCallback.feedbackActivity.mActivity, image.errorDesc);
                    break;
                case 9000:
                    uploadCallback.feedbackActivity.alertReLoginDialog(image.errorDesc);
                    break;
            }
        }
    }
}
