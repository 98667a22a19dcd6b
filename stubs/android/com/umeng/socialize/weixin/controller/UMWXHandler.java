// Stand-in for the share SDK's WeChat handler (com.umeng.socialize.weixin.controller.UMWXHandler):
// it holds the WeChat API stand-in, which reports WeChat as not installed; no share or sign-in happens.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    private final IWXAPI api;
    private boolean toCircle;
    private boolean showCompressToast = true;

    public UMWXHandler(Context context, String appId, String appSecret) {
        api = WXAPIFactory.createWXAPI(context, appId, true);
    }

    @Override
    public int getRequestCode() {
        return toCircle ? 10085 : 10086;
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    public void showCompressToast(boolean show) {
        this.showCompressToast = show;
    }

    public IWXAPI getWXApi() {
        return api;
    }

    public IWXAPIEventHandler getWXEventHandler() {
        // The returned handler ignores every request and response, unlike the SDK's, which passes
        // a WeChat response on to the share listeners.
        return new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
            }
        };
    }
}
