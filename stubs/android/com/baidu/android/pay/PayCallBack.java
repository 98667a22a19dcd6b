// Stand-in for the Baidu wallet SDK's pay callback (com.baidu.android.pay.PayCallBack).
package com.baidu.android.pay;

public interface PayCallBack {
    void onPayResult(int resultCode, String message);

    boolean isHideLoadingDialog();
}
