/*
 * Network callback from MessageSettingActivity whose success path only dismisses the loading
 * dialog and logs the body, so no body of any kind produces visible feedback. Its error path
 * dismisses the dialog, logs twice, and shows R.string.net_error only when the error code is -2.
 */
package com.calmebex.market.account.message.activity;

import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.BaseNetIble;
import com.calmebex.market.utils.progress.LoadingDialog;

class MessageSettingErrorCallback extends BaseNetIble {
    final MessageSettingActivity activity;

    MessageSettingErrorCallback(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestId, Object body, boolean isParsedJson, String recvTime) {
        // The dialog is dismissed first, so it closes regardless of what body arrives.
        LoadingDialog.dismiss();
        Logger.getInstance().e("Exception " + MessageSettingActivity.TAG + "--onSuccess--" + body);
        if (body == null || !(body instanceof ApiResponse)) {
        }
    }

    @Override
    public void onError(int requestId, int errorCode, String msg, String recvTime) {
        LoadingDialog.dismiss();
        Logger.getInstance().e("Exception " + MessageSettingActivity.TAG + "--onError--");
        // For any code other than -2 the user sees no toast; only the log lines record the
        // failure.
        if (errorCode == -2) {
            ToastManager.getInstance().show(activity, R.string.net_error);
        }
        Logger.getInstance().e("Exception " + MessageSettingActivity.TAG + "=e{" + errorCode + "}/message{" + msg + "}/what{" + requestId + "}");
    }
}
