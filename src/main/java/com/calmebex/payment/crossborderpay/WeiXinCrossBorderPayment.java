/*
 * Runs a WeChat cross-border payment as a PaymentMode. startPayment does not pay here: it hands
 * this mode, its params and the app id to the listener. getSelf creates and registers an IWXAPI
 * for the stored activity, and feeds that activity's intent to it. onNewIntent feeds any later
 * intents to the same api, so a pay response reaches onResp. onResp releases the api, turns the
 * response into the success flag, cancelled flag and message, and then calls the base
 * startPayment. onPreExecute and onResult are ResultCallback hooks that only forward to the
 * listener.
 */
package com.calmebex.payment.crossborderpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calmebex.payment.bean.PaymentDataInfo;
import com.calmebex.payment.mode.PaymentMode;
import com.calmebex.payment.weixinpay.AsyncWeiXinTask.Result;
import com.calmebex.payment.weixinpay.AsyncWeiXinTask.ResultCallback;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiXinCrossBorderPayment extends PaymentMode implements ResultCallback {
    public static final String TAG = "WeiXinPay";
    public static final boolean DEBUG = false;
    private static final String appIdKey = "WEIXIN_APPID";
    /**
     * Static, so each constructor call overwrites the app id for every instance of this class; it
     * is read through the listener's translate with the key above.
     */
    private static String APP_ID;

    private IWXAPI api;

    public WeiXinCrossBorderPayment(PaymentModeListener listener) {
        super(listener);
        APP_ID = listener.translate(appIdKey);
    }

    /**
     * Adds no extra parameters; the params map is used as filled elsewhere.
     */
    @Override
    protected void addParams(android.support.v4.util.ArrayMap<String, Object> params) {

    }

    @Override
    public void startPayment() {
        PaymentModeListener listener = getListener();
        // The result of the payment comes back later through onResp, not from this call.
        listener.onPayExecuted(this, getParams(), APP_ID);
    }

    @Override
    public PaymentMode getSelf() {
        // The params must hold an Activity under "activity"; a missing one makes
        // activity.getIntent() below throw NullPointerException.
        Activity activity = (Activity) get("activity");
        api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        api.registerApp(APP_ID);

        Intent intent = activity.getIntent();
        // Handling the launching intent lets a response carried by it reach onResp right away.
        api.handleIntent(intent, this);

        return super.getSelf();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // api is null before getSelf and after onReset, so intents arriving then are ignored.
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReset() {
        if (api != null) {
            // Unregistered and nulled so that later intents are dropped until getSelf runs again.
            api.unregisterApp();
            api = null;
        }
        super.onReset();
    }

    @Override
    public void onPreExecute() {
        getListener().onModeCreated(this);
    }

    @Override
    public void onResult(Result result) {
        PaymentModeListener listener = getListener();
        listener.onWeixinResult(this, result);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Reset comes first, so the api is released before the result is reported, and any second
        // response delivered through onNewIntent is ignored.
        onReset();
        PayResp payResp = (PayResp) resp;
        boolean success = false;
        // This message and success false stay for every errCode other than ERR_OK and
        // ERR_USER_CANCEL.
        String text = "支付失败";
        switch (payResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                PaymentDataInfo paymentData = (PaymentDataInfo) get("payment_data_info");
                String prepayid = paymentData.getPrepayid();

                Bundle bundle = getBundle();
                // Writes the response fields into the mode's bundle, where the prepay id and
                // return key are read back under the SDK's bundle keys.
                payResp.toBundle(bundle);

                // ERR_OK alone is not enough. For example, if "abc" was sent and "abd" comes back,
                // the result is still failure with the default message; a missing return key gives
                // failure too.
                if (payResp.checkArgs() && prepayid != null && prepayid.equals(bundle.getString("_wxapi_payresp_prepayid"))
                        && bundle.getString("_wxapi_payresp_returnkey") != null) {
                    success = true;
                    text = "订单支付成功";
                }
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // A cancel sets the cancelled flag, but success stays false.
                setCancelled(true);
                text = "用户取消";
                break;
        }
        setPaymentSuccess(success);
        setMessage(text);
        // This is the only place the base startPayment is reached, after the flags and message are
        // set; this class's own startPayment goes to the listener instead.
        super.startPayment();
    }

    @Override
    protected String getModeName() {
        return "微信跨境支付";
    }

}
