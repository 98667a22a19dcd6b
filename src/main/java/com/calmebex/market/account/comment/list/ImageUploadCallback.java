/*
 * Receives the outcome of one image upload for CommentSubmitFragment and moves the handling onto
 * the host activity's UI thread. A success message is parsed into NetUpdateImage and passed to
 * ImageUploadTask along with this callback. The callback's pendingImages list tells the task how
 * many uploads to wait for. A failure closes the loading dialog and shows the network error toast.
 * Neither path posts anything when the host has no activity.
 */
package com.calmebex.market.account.comment.list;

import com.torsano.lib.core.callback.ExUploadFileCallback;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;
import com.calmebex.market.common.bean.NetUpdateImage;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.util.ArrayList;

class ImageUploadCallback extends ExUploadFileCallback {
    final CommentSubmitFragment host;
    /**
     * Images of the current submission; ImageUploadTask reads only the list's size, as the number
     * of paths to collect before submitting.
     */
    final ArrayList pendingImages;

    ImageUploadCallback(CommentSubmitFragment host, ArrayList pendingImages) {
        this.host = host;
        this.pendingImages = pendingImages;
    }

    @Override
    public void initUpload(long fileSize) {
        Logger.getInstance().e((new StringBuilder()).append("test ====> uploadFile initUpload fileSize = ").append(fileSize).toString());
    }

    @Override
    public void onUploadProcess(long uploadedSize) {
    }

    @Override
    public void onUploadSuccess(int code, String message) {
        Logger.getInstance().e((new StringBuilder()).append("test ====> uploadFile onUploadSuccess message = ").append(message).toString());
        // The message is parsed before the activity check, so it is parsed even when the result is
        // then dropped.
        NetUpdateImage image = BooleanParser.getInstance().parse(message, NetUpdateImage.class);
        if (!host.hasActivity())
            return;
        else
            host.commentActivity.runOnUiThread(new ImageUploadTask(this, image));
    }

    @Override
    public void onUploadError(int code, String message) {
        Logger.getInstance().e((new StringBuilder()).append("test ====> uploadFile onUploadError message = ").append(message).toString());
        // As a failed request does, a failed upload closes the loading dialog and says so.
        if (host.hasActivity())
            host.commentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismiss();
                    ToastManager.getInstance().show(host.mActivity, R.string.net_error);
                }
            });
    }
}
