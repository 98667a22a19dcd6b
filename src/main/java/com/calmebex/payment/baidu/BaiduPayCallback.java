/*
 * Receives the wallet SDK's pay result and hands the code and message to the mode that owns the
 * runnable, and tells the SDK to hide its loading dialog.
 */
package com.calmebex.payment.baidu;

import com.baidu.android.pay.PayCallBack;

class BaiduPayCallback implements PayCallBack {

    final BaiduPayRunnable runnable;

    BaiduPayCallback(BaiduPayRunnable runnable) {
        super();
        this.runnable = runnable;
    }

    @Override
    public void onPayResult(int resultCode, String message) {
        runnable.mode.handleResult(resultCode, message);
    }

    @Override
    public boolean isHideLoadingDialog() {
        return true;
    }
}
