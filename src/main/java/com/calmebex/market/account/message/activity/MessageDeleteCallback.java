/*
 * Network callback for the message delete request sent from MessageListActivity. Both outcomes
 * first dismiss the shared loading dialog. On success, a toast appears only when the response is
 * an ApiResponse that reports a successful operation. On failure, the details are logged, and one
 * specific error code also shows a network-error toast.
 */
package com.calmebex.market.account.message.activity;

import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.BaseNetIble;
import com.calmebex.market.utils.progress.LoadingDialog;

class MessageDeleteCallback extends BaseNetIble {
    final MessageListActivity activity;

    MessageDeleteCallback(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestId, Object body, boolean isParsedJson, String recvTime) {
        // The dialog is dismissed before any check, so it closes even when the body is null or of
        // another type.
        LoadingDialog.dismiss();
        Logger.getInstance().e("Exception " + MessageListActivity.TAG + "--onSuccess--" + body);
        if (body != null && body instanceof ApiResponse) {
            ApiResponse data = (ApiResponse) body;
            // An ApiResponse whose operation did not succeed is only logged, with no toast.
            if (data.isOperationSuccessful()) {
                ToastManager.getInstance().showText(activity, "消息删除成功！");
            }
        }
    }

    @Override
    public void onError(int requestId, int errorCode, String msg, String recvTime) {
        LoadingDialog.dismiss();
        // Only errorCode -2 shows R.string.net_error; every other code is only logged below.
        if (errorCode == -2) {
            ToastManager.getInstance().show(activity, R.string.net_error);
        }
        Logger.getInstance().e("Exception " + MessageListActivity.TAG + "=e{" + errorCode + "}/message{" + msg + "}/what{" + requestId + "}");
    }
}
