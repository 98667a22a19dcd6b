/*
 * Receives the QQ SDK login result: a non-null access passes its openid to bindTencentAccount for
 * the server bind check, a null access does nothing, and an error posts cancel.
 */
package com.calmebex.market.wxapi;

import com.calmebex.market.common.lib.LibMgrOfAuthTencent;
import com.calmebex.market.common.lib.bean.AuthTencentAccess;

class TencentLoginCallback extends LibMgrOfAuthTencent.AuthTencentImpl {
    final WXEntryActivity activity;

    TencentLoginCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessGetAccess(AuthTencentAccess access) {
        if (null != access)
            activity.bindTencentAccount(access.openid);
    }

    @Override
    public void onError(String message, int actionCode) {
        activity.finishWithCancel();
    }
}
