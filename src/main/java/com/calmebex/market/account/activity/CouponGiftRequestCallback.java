/*
 * Handles the server reply to adding a coupon gift code in CouponGiftActivity. A successful
 * response with code 0 shows the add-to-cart dialog and clears the code field, any other code
 * shows the server's msg as a toast, and network errors are only logged.
 */
package com.calmebex.market.account.activity;

import com.torsano.lib.core.cache.Logger;
import com.calmebex.market.account.bean.NetCouponGiftAdd;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.ToastUtils;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.utils.progress.LoadingDialog;

class CouponGiftRequestCallback implements ApiCallback {
    final CouponGiftActivity activity;

    CouponGiftRequestCallback(CouponGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int methodFlag, ApiResponse response, boolean fromCache, String tag) {
        LoadingDialog.dismiss();
        if (!activity.isError(methodFlag, response) && response.isOperationSuccessful()) {
            NetCouponGiftAdd couponGiftAdd = (NetCouponGiftAdd) response.getBody();
            if (couponGiftAdd.code == 0) {
                activity.showAddToCartDialog();
                activity.couponCodeEdit.setText("");
            } else {
                // A non-zero code with an empty msg gives the user no feedback.
                if (!StringHelper.getInstance().isEmpty(couponGiftAdd.msg))
                    ToastUtils.showShortToast(couponGiftAdd.msg);
            }
        }
    }

    @Override
    public void onError(int methodFlag, int errorCode, String errorMessage, String tag) {
        Logger.getInstance().e(CouponGiftActivity.TAG + "添加礼品券请求失败");
    }
}
