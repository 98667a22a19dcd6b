/*
 * Sends a WeChat pay request off the UI thread and reports how far it got. onPreExecute forwards
 * to the callback. doInBackground checks that the app is installed and supports the API, tells the
 * mode's listener a request is coming, then builds a PayReq from the payment data and sends it.
 * onPostExecute passes the Result to the callback and unregisters this task's own IWXAPI.
 * ResultCallback also extends IWXAPIEventHandler, so the same object can take the SDK's pay
 * response.
 */
package com.calmebex.payment.weixinpay;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.calmebex.payment.bean.PaymentDataInfo;
import com.calmebex.payment.mode.PaymentMode;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class AsyncWeiXinTask extends AsyncTask<Void, Void, AsyncWeiXinTask.Result> {

    public static final String TAG = "AsyncWeiXinTask";
    public static final boolean DEBUG = false;

    /**
     * checkAndSend returns the first check that fails. RESULT_SEND_FALL covers both null payment
     * data and a sendReq that returns false.
     */
    public enum Result {
        RESULT_WXAPP_UNINSTALLED, //未安装微信
        RESULT_WXAPP_UNSUPPORTED, //微信版本不支持支付
        RESULT_SEND_OK, //发送成功
        RESULT_SEND_FALL, //发送失败
    }

    private final PaymentMode payment;
    private final String APP_ID;
    private final ResultCallback callback;

    private IWXAPI api;
    /**
     * Stays null when the params hold no activity; it is set as the PayReq callback class name.
     */
    private String activityClassName;
    private PaymentDataInfo paymentData;

    public AsyncWeiXinTask(PaymentMode payment, ResultCallback callback, PaymentDataInfo paymentData, String appId) {
        this.payment = payment;
        // The activity comes from the mode's params; if it is absent, createWXAPI below gets a
        // null context.
        Activity activity = (Activity) payment.getParams().get("activity");
        if (activity != null) {
            activityClassName = activity.getClass().getName();
        }
        this.callback = callback;
        this.paymentData = paymentData;
        this.APP_ID = appId;
        // Created and registered in the constructor, so the checks in doInBackground use a
        // registered api.
        api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public interface ResultCallback extends IWXAPIEventHandler {

        void onPreExecute();

        void onResult(Result result);

    }

    @Override
    protected void onPreExecute() {
        callback.onPreExecute();
    }

    @Override
    protected Result doInBackground(Void... params) {
        return checkAndSend(params);
    }

    @Override
    protected void onPostExecute(Result success) {
        notifyResult(success);
    }

    /**
     * The callback runs first, then the api is unregistered and nulled; after this the task holds
     * no api.
     */
    protected void notifyResult(Result result) {
        callback.onResult(result);
        api.unregisterApp();
        api = null;
    }

    protected Result checkAndSend(Void... params) {
        // The installed check must come first, since the support check is meaningful only with the
        // app present.
        if (!api.isWXAppInstalled()) {
            return Result.RESULT_WXAPP_UNINSTALLED;
        }

        if (!api.isWXAppSupportAPI()) {
            return Result.RESULT_WXAPP_UNSUPPORTED;
        }

        if (paymentData != null) {
            Activity activity = (Activity) payment.getParams().get("activity");
            // This runs on the background thread, so the listener is called off the UI thread.
            payment.getListener().onPayRequested(activity, true);
            if (sendPayRequest()) {
                return Result.RESULT_SEND_OK;
            }
        }
        return Result.RESULT_SEND_FALL;
    }

    /**
     * 发送支付请求给微信
     *
     * @return 是否有发送
     */
    private boolean sendPayRequest() {
        if (paymentData != null) {
            PayReq req = new PayReq();
            req.appId = APP_ID;
            req.partnerId = paymentData.getPartnerid();
            req.prepayId = paymentData.getPrepayid();
            req.nonceStr = paymentData.getNoncestr();
            req.timeStamp = paymentData.getTimestamp();
            req.packageValue = paymentData.getPackage();
            req.sign = paymentData.getSign();

            req.options = new PayReq.Options();
            req.options.callbackClassName = activityClassName;

            Bundle bundle = new Bundle();
            req.toBundle(bundle);

            // The sendReq return value decides between RESULT_SEND_OK and RESULT_SEND_FALL in
            // checkAndSend.
            return api.sendReq(req);
        } else {
            return false;
        }
    }

    private void log(boolean debug, String tag, String text) {
        if (debug) {
            Log.d(tag, text);
        }
    }

}
