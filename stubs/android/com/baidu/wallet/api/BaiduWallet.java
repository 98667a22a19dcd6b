// Stand-in for the Baidu wallet SDK (com.baidu.wallet.api.BaiduWallet). No wallet service is reachable
// here: every pay call answers unpaid at once (result code 3, a failure, with the stand-in's text).
package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.android.pay.PayCallBack;

public class BaiduWallet {

    public static final int PAY_FAILED = 3;

    private static final BaiduWallet INSTANCE = new BaiduWallet();

    public static BaiduWallet getInstance() {
        return INSTANCE;
    }

    /** Called once by the application at start; the stand-in keeps nothing. */
    public void initWallet(Context context) {
    }

    /**
     * Answers code 3 at once here; the SDK runs a payment first.
     */
    public void doPay(Context context, String orderInfo, PayCallBack callBack) {
        if (callBack != null) {
            callBack.onPayResult(PAY_FAILED, "unpaid");
        }
    }
}
