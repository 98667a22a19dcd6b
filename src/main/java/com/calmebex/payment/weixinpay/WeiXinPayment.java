/*
 * Runs a WeChat payment as a PaymentMode. startPayment passes this mode, its params and the app id
 * to the listener, and the real result arrives later in onResp. getSelf creates and registers an
 * IWXAPI for the stored activity and handles that activity's intent. onNewIntent does the same for
 * later intents while the api exists. onResp releases the api, checks that the response matches
 * the order's prepay id, sets the success, cancelled and message values, and then calls the base
 * startPayment. onPreExecute and onResult only forward ResultCallback events to the listener.
 */
package com.calmebex.payment.weixinpay;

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

public class WeiXinPayment extends PaymentMode implements ResultCallback {
    public static final String TAG = "WeiXinPay";
    public static final boolean DEBUG = false;
    private static final String appIdKey = "WEIXIN_APPID";
    /**
     * Static: each new instance replaces the app id, which is resolved through the listener's
     * translate with the key above.
     */
    private static String APP_ID;

    private IWXAPI api;

    public WeiXinPayment(PaymentModeListener listener) {
        super(listener);
        APP_ID = listener.translate(appIdKey);
    }

    /**
     * Adds nothing to the params map.
     */
    @Override
    protected void addParams(android.support.v4.util.ArrayMap<String, Object> params) {

    }

    @Override
    public void startPayment() {
        PaymentModeListener listener = getListener();
        // Returns at once; the payment outcome reaches this mode through onResp.
        listener.onPayExecuted(this, getParams(), APP_ID);
    }

    @Override
    public PaymentMode getSelf() {
        // An Activity must be stored under "activity"; if it is null, getIntent below throws
        // NullPointerException.
        Activity activity = (Activity) get("activity");
        api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        api.registerApp(APP_ID);

        Intent intent = activity.getIntent();
        // Handling the current intent lets a response that launched or resumed the activity reach
        // onResp.
        api.handleIntent(intent, this);

        return super.getSelf();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Ignored while api is null, which is before getSelf and after onReset.
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReset() {
        if (api != null) {
            // Once released, no further responses are handled until getSelf registers again.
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
        // Resetting first releases the api, so only the first response is processed.
        onReset();
        PayResp payResp = (PayResp) resp;
        boolean success = false;
        // Kept, with success false, for any errCode other than ERR_OK and ERR_USER_CANCEL.
        String text = "支付失败";
        switch (payResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Payment data must be present under "payment_data_info" when ERR_OK arrives,
                // since its prepay id is read without a null check.
                PaymentDataInfo paymentData = (PaymentDataInfo) get("payment_data_info");
                String prepayid = paymentData.getPrepayid();

                Bundle bundle = getBundle();
                // Copies the response fields into the mode's bundle so they can be read back by
                // the SDK's bundle keys.
                payResp.toBundle(bundle);

                // Success needs valid args, a prepay id equal to the one sent and a return key
                // present. For example, sending "abc" and getting "abd" back gives failure even
                // with ERR_OK.
                if (payResp.checkArgs() && prepayid != null && prepayid.equals(bundle.getString("_wxapi_payresp_prepayid"))
                        && bundle.getString("_wxapi_payresp_returnkey") != null) {
                    success = true;
                    text = "订单支付成功";
                }
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // A cancel sets the cancelled flag but leaves success false.
                setCancelled(true);
                text = "用户取消";
                break;
        }
        setPaymentSuccess(success);
        setMessage(text);
        // Reached only here, after the flags and message are set; the overridden startPayment in
        // this class goes to the listener instead.
        super.startPayment();
    }

    @Override
    protected String getModeName() {
        return "微信支付";
    }

}
