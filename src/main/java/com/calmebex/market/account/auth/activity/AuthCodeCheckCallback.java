/*
 * Handles the reply to an auth-code check made from AuthCodeActivity. The loading dialog is closed
 * on every outcome. A successful result, or error code 1001, moves on to password setting for the
 * stored username. Other codes either pass silently or show the server's error text, and a network
 * failure shows the network message.
 */
package com.calmebex.market.account.auth.activity;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class AuthCodeCheckCallback implements ApiCallback {

    final AuthCodeActivity activity;
    final String           username;

    AuthCodeCheckCallback(AuthCodeActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void onSuccess(int method, ApiResponse result, boolean update, String msg) {
        LoadingDialog.dismiss();
        if (result.isOperationSuccessful()) {
            activity.goToPwdSetting(username);
        } else {
            switch (result.errorCode) {
                // Code 1001 is treated like success and still opens password setting.
                case 1001:
                    activity.goToPwdSetting(username);
                    break;
                // Codes 1000 and 2001 end with no toast at all; every other code shows the
                // server's errorDesc.
                case 1000:
                case 2001:
                    break;
                default:
                    ToastUtils.showShortToast(result.errorDesc);
                    break;
            }
        }
    }

    @Override
    public void onError(int method, int error, String netMsg, String msg) {
        LoadingDialog.dismiss();
        ToastUtils.showShortToast(netMsg);
    }
}
