/*
 * Network callback for a delete request sent from MessageSettingActivity. Each outcome dismisses
 * the loading dialog first. On success, a short CustomToast appears for any ApiResponse body. On
 * failure, the error is logged, and the network-error toast appears only for code -2.
 */
package com.calmebex.market.account.message.activity;

import android.widget.Toast;

import com.torsano.lib.core.cache.Logger;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.BaseNetIble;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.CustomToast;
import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;

class MessageSettingDeleteCallback extends BaseNetIble {
    final MessageSettingActivity activity;

    MessageSettingDeleteCallback(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestId, Object body, boolean isParsedJson, String recvTime) {
        LoadingDialog.dismiss();
        Logger.getInstance().e("Exception " + MessageSettingActivity.TAG + "--onSuccess--" + body);
        // The toast depends only on the body's type, not on its operation result; null or
        // non-ApiResponse bodies show nothing.
        if (body != null && body instanceof ApiResponse) {
            CustomToast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(int requestId, int errorCode, String msg, String recvTime) {
        LoadingDialog.dismiss();
        Logger.getInstance().e("Exception " + MessageSettingActivity.TAG + "--onError--");
        // Code -2 gets the R.string.net_error toast; other codes are only logged, here and on the
        // following line.
        if (errorCode == -2) {
            ToastManager.getInstance().show(activity, R.string.net_error);
        }
        Logger.getInstance().e("Exception " + MessageSettingActivity.TAG + "=e{" + errorCode + "}/message{" + msg + "}/what{" + requestId + "}");
    }
}
