package com.calmebex.market.order.activity;

import com.torsano.lib.core.cache.Logger;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.DataCallback2;

/**
 * Callback for the account request made after error 2001. Both outcomes only write log lines and
 * change no state, and registration is not retried from here.
 */
class TokenRequestLogCallback implements DataCallback2 {
    final RegisterRequestCallback parent;

    TokenRequestLogCallback(RegisterRequestCallback paramRegisterRequestCallback) {
        parent = paramRegisterRequestCallback;
    }

    @Override
    public void onError(int paramInt1, int paramInt2, String paramString1, String paramString2) {
        Logger.getInstance().e("test ====> com.calmebex.market.order.activity PwdSettingActivity requestGetToken onError");
        Logger.getInstance().e("test ====> com.calmebex.market.order.activity PwdSettingActivity statusCode = " + paramInt2 + " / message = " + paramString1);
    }

    @Override
    public void onSuccess(int paramInt, ApiResponse paramApiResponse, boolean paramBoolean, String paramString) {
        Logger.getInstance().e("test ====> com.calmebex.market.order.activity PwdSettingActivity requestGetToken onSuccess");
    }
}
