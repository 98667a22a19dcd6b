package com.calmebex.market.order.activity;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.DataCallback2;
import com.calmebex.market.utils.ToastUtils;

/**
 * Password-setting request callback. Network errors are ignored and leave the screen as it is.
 */
class PwdSettingRequestCallback implements DataCallback2 {
    final PwdSettingActivity activity;

    PwdSettingRequestCallback(PwdSettingActivity paramPwdSettingActivity) {
        this.activity = paramPwdSettingActivity;
    }

    @Override
    public void onError(int paramInt1, int paramInt2, String paramString1, String paramString2) {
    }

    @Override
    public void onSuccess(int paramInt, ApiResponse paramApiResponse, boolean paramBoolean, String paramString) {
        // Success exits with exitWithLogin(false), unlike the register path, which passes true.
        // Any other result shows the server's errorDesc.
        if (paramApiResponse.isOperationSuccessful()) {
            this.activity.exitWithLogin(false);
            return;
        }
        ToastUtils.showShortToast(paramApiResponse.errorDesc);
    }
}
