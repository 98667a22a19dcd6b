/*
 * Starts a wallet payment from a worker thread, using the paydata and the activity stored on the
 * mode, with a BaiduPayCallback that routes the SDK's answer back to the mode.
 */
package com.calmebex.payment.baidu;

import android.app.Activity;

import com.baidu.wallet.api.BaiduWallet;
import com.calmebex.payment.R;
import com.calmebex.payment.bean.PaymentDataInfo;
import com.calmebex.payment.mode.PaymentMode;

class BaiduPayRunnable implements Runnable {

    final BaiduPayMode mode;

    BaiduPayRunnable(BaiduPayMode mode) {
        super();
        this.mode = mode;
    }

    @Override
    public void run() {
        PaymentDataInfo info = (PaymentDataInfo) mode.get(PaymentMode.PAYMENT_DATA_INFO_KEY);
        Activity activity = (Activity) mode.get(PaymentMode.ACTIVITY_KEY);
        try {
            String data = info.getPaydata();
            // No result is returned here; it arrives later through BaiduPayCallback.onPayResult,
            // which calls the mode's handleResult.
            BaiduWallet.getInstance().doPay(activity, data, new BaiduPayCallback(this));
        } catch (Exception e) {
            mode.setPaymentSuccess(false);
            mode.setMessage(activity.getString(R.string.remote_call_failed));
        }
    }
}
