/*
 * Receives the WeChat token exchange result: a non-null access passes openid and unionid to
 * bindWeiXinAccount for the server bind check, a null access does nothing, and an error posts
 * cancel.
 */
package com.calmebex.market.wxapi;

import com.calmebex.market.common.lib.LibMgrOfAuthWeiXin;
import com.calmebex.market.common.lib.bean.AuthWeiXinAccess;

class WeiXinLoginCallback extends LibMgrOfAuthWeiXin.AuthWeiXinImpl {

    final WXEntryActivity activity;

    WeiXinLoginCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessGetAccess(AuthWeiXinAccess access) {
        if (null != access)
            activity.bindWeiXinAccount(access.openid, access.unionid);
    }

    @Override
    public void onError(String message, int error) {
        activity.finishWithCancel();
    }
}
