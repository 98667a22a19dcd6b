/*
 * A Runnable that opens the UnionPay plug-in payment screen for a UnionPayPayment, using the pay
 * id and mode it was given. If starting the screen throws, the payment ends through onFailure
 * instead.
 */
package com.calmebex.payment.unionpay;

import android.app.Activity;

import com.unionpay.uppay.PayActivity;

class UnionPayLauncher implements Runnable {

    final UnionPayPayment payment;
    final Activity activity;
    final String payId;
    final String payMode;

    UnionPayLauncher(UnionPayPayment payment, Activity activity, String payId, String payMode) {
        this.payment = payment;
        this.activity = activity;
        this.payId = payId;
        this.payMode = payMode;
    }

    @Override
    public void run() {
        // Set before the call so that a Throwable that is not an Exception, which the catch below
        // misses, can still end the payment through onFailure when it leaves run.
        Thread.currentThread().setUncaughtExceptionHandler(new UnionPayExceptionHandler(this));
        try {
            com.unionpay.UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, payId, payMode);
        } catch (Exception e) {
            payment.onFailure();
        }
    }

}
