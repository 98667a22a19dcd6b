/*
 * Listener for one file upload; uploadImages creates one per compressed image, and all of them
 * share the same image list and item index. A success response is parsed from JSON into
 * NetUpdateImage and handed to UploadResultTask on the host's UI thread. An upload error is only
 * logged and reported to the user. initUpload only logs the size, and progress reports are
 * ignored.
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

class UploadCallback extends ExUploadFileCallback {
    final WholeOrderCommentFragment fragment;
    /**
     * UploadResultTask compares the number of collected URLs against this list's size to know when
     * the item is complete.
     */
    final ArrayList uploadList;
    final int position;

    UploadCallback(WholeOrderCommentFragment fragment, ArrayList uploadList, int position) {
        this.fragment = fragment;
        this.uploadList = uploadList;
        this.position = position;
    }

    @Override
    public void initUpload(long fileSize) {
        Logger.getInstance().e("test ====> uploadFile initUpload fileSize = " + fileSize);
    }

    @Override
    public void onUploadProcess(long uploadSize) {
    }

    @Override
    public void onUploadSuccess(int statusCode, String message) {
        Logger.getInstance().e("test ====> uploadFile onUploadSuccess message = " + message);
        // The server reply is JSON text, so it is parsed here before crossing to the UI thread.
        final NetUpdateImage result = BooleanParser.getInstance().fromJson(message, NetUpdateImage.class);
        // With no CommentActivity host nothing is posted, so no message for the next index is sent
        // from this upload.
        if (fragment.isActivityAttached())
            fragment.commentActivity.runOnUiThread(new UploadResultTask(this,result));
    }

    @Override
    public void onUploadError(int code, String message) {
        Logger.getInstance().e("test ====> uploadFile onUploadError message = " + message);
        // As a failed request does, a failed upload closes the loading dialog and says so.
        if (fragment.isActivityAttached())
            fragment.commentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismiss();
                    ToastManager.getInstance().show(fragment.mActivity, R.string.net_error);
                }
            });
    }
}
