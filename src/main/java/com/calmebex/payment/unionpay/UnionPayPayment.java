/*
 * Runs a UnionPay mobile payment as a PaymentMode. startPayment needs the activity and the payment
 * data, including the pay id and mode; it then starts UnionPayLauncher through runAsync, or fails
 * at once. The outcome comes back through the PaymentResultListener methods. Each of them sets the
 * success flag, and for cancel also the cancelled flag, then calls the base startPayment.
 */
package com.calmebex.payment.unionpay;

import android.app.Activity;

import com.calmebex.payment.bean.PaymentDataInfo;
import com.calmebex.payment.mode.PaymentMode;
import com.calmebex.payment.mode.PaymentMode.PaymentResultListener;

public class UnionPayPayment extends PaymentMode implements PaymentResultListener {
    private static final boolean DEBUG = false;
    private static final String TAG = "UnionPay";

    public UnionPayPayment(PaymentModeListener listener) {
        super(listener);
    }

    @Override
    protected void addParams(android.support.v4.util.ArrayMap<String, Object> params) {
    }

    @Override
    public void startPayment() {
        PaymentDataInfo paymentData = (PaymentDataInfo) get("payment_data_info");
        Activity activity = (Activity) get("activity");
        // If the activity or the payment data is missing, or the pay id or mode is null, no
        // launcher starts and onFailure reports straight away.
        if (activity != null && paymentData != null) {
            String payId = paymentData.getPay_id();
            String mode = paymentData.getMode();
            if (payId != null && mode != null) {
                runAsync(new UnionPayLauncher(this, activity, payId, mode));
            } else {
                onFailure();
            }
        } else {
            onFailure();
        }
    }

    @Override
    public void onCancel() {
        // A cancel is reported as unsuccessful, with the cancelled flag set so it can be told
        // apart from a failure.
        setCancelled(true);
        setPaymentSuccess(false);
        super.startPayment();
    }

    @Override
    public void onFailure() {
        setPaymentSuccess(false);
        super.startPayment();
    }

    @Override
    public void onSuccess() {
        setPaymentSuccess(true);
        super.startPayment();
    }

    @Override
    protected String getModeName() {
        return "银联手机支付";
    }

}
