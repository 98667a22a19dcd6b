/*
 * Receives the avatar file upload events. On success it parses the response as NetUpdateImage JSON
 * and hands it to UploadResultRunnable; the start and error events are only logged, and progress
 * is ignored.
 */
package com.calmebex.market.account.activity;

import com.torsano.lib.core.cache.JsonParser;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.callback.ExUploadFileCallback;
import com.calmebex.market.common.bean.NetUpdateImage;

class AvatarUploadCallback extends ExUploadFileCallback {
    final UserImgEditActivity activity;

    AvatarUploadCallback(UserImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initUpload(long fileSize) {
        Logger.getInstance().e("test ====> uploadFile initUpload fileSize = " + fileSize);
    }

    @Override
    public void onUploadProcess(long progress) {
    }

    @Override
    public void onUploadSuccess(int code, String message) {
        Logger.getInstance().e("test ====> uploadFile onUploadSuccess message = " + message);
        NetUpdateImage netUpdateImage = JsonParser.getInstance().fromJson(message, NetUpdateImage.class);
        // Posting through runOnUiThread keeps the dialog, toast and view work in
        // UploadResultRunnable on the main thread.
        this.activity.runOnUiThread(new UploadResultRunnable(this, netUpdateImage));
    }

    @Override
    public void onUploadError(int code, String message) {
        Logger.getInstance().e("test ====> uploadFile onUploadError message = " + message);
    }
}
