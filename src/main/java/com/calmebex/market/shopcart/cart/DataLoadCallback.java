/*
 * Sends the results of background cart requests back to the cart fragment held by the outer
 * callback. A success with a non-empty result re-queries the cart, and so does every error. A
 * non-zero error code in the response is shown as a toast, and errors show a fixed retry message.
 */
package com.calmebex.market.shopcart.cart;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;

/**
 * 购物车的后台任务回调实现类
 */
class DataLoadCallback implements ApiCallback {

    final ShopcartCallbackImpl outer;

    DataLoadCallback(ShopcartCallbackImpl outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(int requestAction, ApiResponse data, boolean is_empty, String pageURL) {
        if (!is_empty) {
            outer.fragment.queryCart(true, true);
        }
        if (data != null && data.errorCode != 0) {
            ToastUtils.showShortToast(data.errorDesc);
        }
    }

    @Override
    public void onError(int requestAction, int errorCode, String errorMsg, String pageURL) {
        outer.fragment.queryCart(true, true);
        ToastUtils.showShortToast("数据加载失败，请稍后重试");
    }
}
