/*
 * A payment mode that starts the wallet SDK on a background thread through BaiduPayRunnable. When
 * the SDK calls back, handleResult turns the result code into flags and then posts the result to
 * the listener.
 */
package com.calmebex.payment.baidu;

import android.support.v4.util.ArrayMap;

import com.calmebex.payment.mode.PaymentMode;

public class BaiduPayMode extends PaymentMode {

    public BaiduPayMode(PaymentModeListener listener) {
        super(listener);
    }

    @Override
    protected void addParams(ArrayMap<String, Object> params) {

    }

    @Override
    protected String getModeName() {
        return "百度钱包";
    }

    @Override
    public void startPayment() {
        runAsync(new BaiduPayRunnable(this));
    }

    /**
     * Code 0 sets success, code 1 sets failure, and code 2 sets failure plus cancelled. Any other
     * code leaves the earlier flags unchanged. In every case super.startPayment posts the current
     * state to the listener.
     */
    final void handleResult(int resultCode, String message) {
        switch (resultCode) {
            case 0:
            setPaymentSuccess(true);
            setMessage("支付成功");
                break;
            case 1:
            setPaymentSuccess(false);
            setMessage("支付处理中");
                break;
            case 2:
            setPaymentSuccess(false);
            setMessage("支付取消");
            setCancelled(true);
                break;
            default:
                break;
        }
        super.startPayment();
    }
}
