/*
 * Handles the coupon-list response for CouponActivity. A fresh response with error code 0 replaces
 * the activity's coupons and pushes them into its adapter. A non-zero code, a null response or a
 * transport error hides the progress indicator and shows the same failure toast.
 */
package com.calmebex.market.shopcart.activity;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.shopcart.bean.CouponResponse;
import com.calmebex.market.utils.ToastUtils;

class CouponLoadCallback implements ApiCallback {

    final CouponActivity activity;

    CouponLoadCallback(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, ApiResponse apiResponse, boolean isFromCache,
                          String trace) {
        // Cached responses are ignored entirely, so the progress indicator stays up until the
        // network response arrives.
        if (!isFromCache) {
            activity.hideProgress();
            if (apiResponse != null && apiResponse.errorCode == 0) {
                // The body is cast to CouponResponse only after the error code has been checked as
                // 0.
                CouponResponse productResponse = (CouponResponse) apiResponse.getBody();
                activity.coupons = productResponse.getData();
                activity.couponAdapter.setCoupons(activity.coupons);
            } else {
                ToastUtils.showToast("\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        }
    }

    @Override
    public void onError(int requestCode, int errorCode, String info, String trace) {
        activity.hideProgress();
        ToastUtils.showToast("\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
    }

}
