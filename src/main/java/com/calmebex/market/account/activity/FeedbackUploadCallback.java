/*
 * Receives the upload result of one feedback image. On success, the response text is parsed into a
 * NetUpdateImage and handed to UploadResultTask on the UI thread. That task collects the path and
 * submits the feedback once every file in uploadList has one. Init and errors are only logged, and
 * progress is ignored.
 */
package com.calmebex.market.account.activity;

import com.torsano.lib.core.callback.ExUploadFileCallback;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.Logger;
import com.calmebex.market.common.bean.NetUpdateImage;

import java.util.ArrayList;

class FeedbackUploadCallback extends ExUploadFileCallback {
    final FeedBackActivity feedbackActivity;
    /**
     * The full list of files being uploaded; its size tells UploadResultTask when all uploads have
     * finished.
     */
    final ArrayList uploadList;

    FeedbackUploadCallback(FeedBackActivity activity, ArrayList list) {
        feedbackActivity = activity;
        uploadList = list;
    }

    @Override
    public void initUpload(long fileSize) {
        Logger.getInstance().error("test ====> uploadFile initUpload fileSize = " + fileSize);
    }

    @Override
    public void onUploadProcess(long uploadedSize) {

    }

    @Override
    public void onUploadSuccess(int code, String message) {
        Logger.getInstance().error("test ====> uploadFile onUploadSuccess message = " + message);
        NetUpdateImage netUpdateImage = BooleanParser.getInstance().parse(message, NetUpdateImage.class);
        feedbackActivity.runOnUiThread(new UploadResultTask(this, netUpdateImage));
    }

    @Override
    public void onUploadError(int code, String message) {
        Logger.getInstance().error("test ====> uploadFile onUploadError message = " + message);
    }
}
