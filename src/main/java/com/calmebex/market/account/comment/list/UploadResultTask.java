/*
 * Handles one upload result on the UI thread. It collects the returned image URL for the item
 * being uploaded and, once that item's last image is in, stores the URLs on the item and moves the
 * submit sequence on.
 */
package com.calmebex.market.account.comment.list;

import android.os.Message;

import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.common.bean.NetUpdateImage;

import java.util.ArrayList;

class UploadResultTask implements Runnable {
    final UploadCallback callback;
    final NetUpdateImage result;

    UploadResultTask(UploadCallback callback, NetUpdateImage result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {

        // Only a zero error code with a body counts as an uploaded image.
        if (result.errorCode == 0 && result.body != null) {

            NetUpdateImage body = result.body;
            String serverUrl = body.img;
            if (callback.fragment.uploadedImages == null) {
                callback.fragment.uploadedImages = new ArrayList<>();
            }
            callback.fragment.uploadedImages.add(serverUrl);
            // URLs are kept in the order results arrive; for example, with 3 images, the third
            // success fills the list and the item's img becomes all three URLs.
            if (callback.fragment.uploadedImages.size() == callback.uploadList.size()) {


                callback.fragment.voList.get(callback.position).goodsComment.img = callback.fragment.uploadedImages;
                // Both shared fields are reset so the next item starts with empty lists; the item
                // keeps the URL list assigned just above.
                callback.fragment.uploadedImages = null;
                callback.fragment.localImages = null;

                // Posting the next index resumes CommentHandler's walk of voList.
                Message message = callback.fragment.messageHandler.obtainMessage(0x01);
                int p = callback.position + 1;
                message.arg1 = p;
                callback.fragment.messageHandler.sendMessage(message);
            }
        } else {
            // A failed result adds no URL and posts nothing. Code 9000 asks the user to log in
            // again, and code 1000 shows the server's text.
            switch (result.errorCode) {
                case 9000:
                    callback.fragment.commentActivity.alertReLoginDialog(result.errorDesc);
                    break;
                case 1000:
                    ToastManager.getInstance().showToast(callback.fragment.mActivity, result.errorDesc);
                    break;

            }
        }

    }
}
