/*
 * Reacts to the stages of a payment mode. It shows a loading dialog when the mode is created, sets
 * the pending flag on the paying activity, starts a WeChat task when payment is executed, and
 * navigates when the mode reports its result. The activity and the payment data travel in the
 * params map under "activity" and "payment_data_info". The dialog opened in onModeCreated is
 * dismissed in onWeixinResult, and every onPayModeResult call is handed to one shared
 * OrderPaymentNavigator.
 */
package com.calmebex.market.order.payment;

import android.app.Activity;

import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.order.activity.PaymentBaseActivity;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.payment.bean.PaymentDataInfo;
import com.calmebex.payment.mode.PaymentMode;
import com.calmebex.payment.weixinpay.AsyncWeiXinTask;

import java.lang.ref.WeakReference;
import java.util.Map;

public class PaymentListener implements PaymentMode.PaymentModeListener {

    /**
     * OrderPaymentNavigator has no fields, so one static instance serves every listener.
     */
    private static final OrderPaymentNavigator orderNavigator = new OrderPaymentNavigator();

    @Override
    public void onModeCreated(PaymentMode paymentMode) {
        Activity activity = (Activity) paymentMode.getParams().get("activity");
        LoadingDialog.showDialog(activity, false);
    }

    @Override
    public void onPayRequested(Activity activity, boolean paymentPending) {
        // activity must be a PaymentBaseActivity or the cast throws. The flag is set only when the
        // helper returns a non-null referent.
        PaymentBaseActivity paymentBaseActivity =
                Utils.WeakReferenceUtils.getReferent(new WeakReference<>((PaymentBaseActivity) activity));
        if (paymentBaseActivity != null) {
            paymentBaseActivity.setPaymentPending(paymentPending);
        }
    }

    @Override
    public void onPayExecuted(PaymentMode paymentMode, Map<String, Object> params, String href) {
        PaymentDataInfo paymentDataInfo = (PaymentDataInfo) params.get("payment_data_info");
        Activity activity = (Activity) params.get("activity");
        // Nothing starts unless both the activity and the payment data are in params. The mode
        // itself is cast to AsyncWeiXinTask.ResultCallback, so it must implement that interface.
        if (activity != null && paymentDataInfo != null) {
            AsyncWeiXinTask weiXinTask =
                    new AsyncWeiXinTask(paymentMode, (AsyncWeiXinTask.ResultCallback) paymentMode, paymentDataInfo, href);
            weiXinTask.execute();
        }
    }

    @Override
    public void onWeixinResult(PaymentMode paymentMode, AsyncWeiXinTask.Result result) {
        LoadingDialog.dismiss();
        // RESULT_SEND_OK only closes the dialog. Any other result calls notifyResult after an
        // optional toast; results other than the two named ones show no toast.
        if (AsyncWeiXinTask.Result.RESULT_SEND_OK != result) {
            if (AsyncWeiXinTask.Result.RESULT_WXAPP_UNINSTALLED == result) {
                ToastUtils.showShortToastRes(R.string.wx_app_uninstalled);
            } else if (result == AsyncWeiXinTask.Result.RESULT_WXAPP_UNSUPPORTED) {
                ToastUtils.showShortToastRes(R.string.wx_app_unsupported);
            }

            paymentMode.notifyResult();
        }
    }

    @Override
    public void onPayFinished(PaymentMode paymentMode, Map<String, Object> params) {

    }

    @Override
    public void onPayModeResult(PaymentMode paymentMode, Map<String, Object> params) {
        // Every payment code, including unlisted ones through default, makes the same call, so
        // navigation does not depend on the code.
        switch (paymentMode.getPaymentCode()) {
            case PAY_ALIPAY:
            case PAY_ALIPAY_INTERNATIONAL:
                orderNavigator.navigateAfterPayment(paymentMode, params);
                break;
            case PAY_BAIDUWALLETPAY:
                orderNavigator.navigateAfterPayment(paymentMode, params);
                break;
            case PAY_BESTPAY:
                orderNavigator.navigateAfterPayment(paymentMode, params);
                break;
            case PAY_UNIONPAY:
                orderNavigator.navigateAfterPayment(paymentMode, params);
                break;
            case PAY_WEIXINPAY:
            case PAY_RT_WEIXINPAY:
            case PAY_WEIXINPAY_INTERNATIONAL:
                orderNavigator.navigateAfterPayment(paymentMode, params);
                break;
            default:
                orderNavigator.navigateAfterPayment(paymentMode, params);
        }
    }

    @Override
    public String translate(String key) {
        // Uses the application context, so no activity is needed to resolve the key.
        return Utils.getMetaDataString(FNApplication.getContext(), key);
    }
}
