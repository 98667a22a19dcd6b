/*
 * Handles the server's reply to the bind check started by WXEntryActivity.checkBind. Request code
 * 1 with a NetThirdCheckBind body either opens the bind screen or stores the returned user info
 * and reports success. A failed, errored or empty reply reports cancel.
 */
package com.calmebex.market.wxapi;

import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.cache.Logger;
import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.BindThirdActivity;
import com.calmebex.market.account.bean.NetThirdCheckBind;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;

class BindCheckCallback implements ApiCallback {

    final int bindType;
    final WXEntryActivity activity;

    /**
     * bodyBase is the platform being checked, 1 for WeChat and 2 for QQ, and it picks the bind
     * screen below.
     */
    BindCheckCallback(WXEntryActivity activity, int bodyBase) {
        this.activity = activity;
        this.bindType = bodyBase;
    }

    @Override
    public void onSuccess(int what, ApiResponse response, boolean isCache, String message) {

        if (response != null && response.isOperationSuccessful()) {
            switch (what) {
                case 1:
                    if (response instanceof NetThirdCheckBind) {
                        NetThirdCheckBind apiResponse = (NetThirdCheckBind) response;
                        if (activity.isError(what, apiResponse) || apiResponse.body == null) {
                            activity.finishWithCancel();
                            return;
                        }
                        // isBind 0 opens the bind screen. closed is cleared so that
                        // WXEntryActivity.onResume does not post a cancel when the user comes
                        // back. A bind type other than 1 or 2 posts nothing.
                        if (apiResponse.body.isBind == 0) {
                            switch (bindType) {
                                // 微信
                                case 1:
                                    activity.closed = false;
                                    BindThirdActivity.startWeChat(activity.mActivity, activity.openId, activity.unionId);
                                    break;
                                // QQ
                                case 2:
                                    activity.closed = false;
                                    BindThirdActivity.startQq(activity.mActivity, activity.openId);
                                    break;
                            }
                        } else {
                            if (apiResponse.body.userInfo != null) {
                                FNApplication.getInstance().getAccount().setFnUserInfo(apiResponse.body.userInfo);
                            }
                            activity.finishWithSuccess();
                        }
                    }
                    break;
            }
        } else {
            activity.finishWithCancel();
        }
    }

    @Override
    public void onError(int what, int code, String message, String url) {
        // Code -2 also shows a network error toast; every error is logged and reported as cancel.
        if (code == -2) {
            ToastManager.getInstance().show(activity.mContext, R.string.net_error);
        }
        Logger.getInstance().e("Exception " + WXEntryActivity.TAG + "=e{" + code + "}"
                + "/message{" + message + "}/what{" + what + "}");
        activity.finishWithCancel();
    }
}
