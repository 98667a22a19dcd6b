/*
 * Applies a coupon info query result to CouponInAllQueryActivity. When isInfoChanged accepts the
 * new NetCouponInfo it replaces couponInfo and the amounts are redrawn; otherwise tips appear if
 * the stored info has a non-zero isNewVoucher. The loading dialog is dismissed whether or not the
 * operation succeeded.
 */
package com.calmebex.market.account.activity;

import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;
import com.calmebex.market.account.bean.NetCouponInfo;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.progress.LoadingDialog;

class CouponInAllQueryResultCallback implements ApiCallback {
    final CouponInAllQueryActivity activity;

    CouponInAllQueryResultCallback(CouponInAllQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int methodFlag, ApiResponse response, boolean fromCache, String tag) {
        if (response.isOperationSuccessful()) {
            NetCouponInfo couponInfoNew = (NetCouponInfo) response.body;
            if (activity.isInfoChanged(couponInfoNew)) {
                activity.couponInfo = couponInfoNew;
                activity.updateAmounts(activity.couponInfo);
            } else {
                if (activity.couponInfo != null && activity.couponInfo.isNewVoucher != 0) {
                    activity.showTips();
                }
            }
        }
        LoadingDialog.dismiss();
        // Checked even when the operation failed: errorCode 9000 opens the re-login prompt with
        // the server's errorDesc.
        if (response.errorCode == 9000) {
            activity.alertReLoginDialog(response.errorDesc);
        }
    }

    @Override
    public void onError(int methodFlag, int errorCode, String errorMessage, String tag) {
        LoadingDialog.dismiss();
        // The error text is mostly empty, so no network (-2) gets the app's own message.
        if (errorCode == -2) {
            ToastManager.getInstance().show(activity, R.string.net_error);
        }
    }
}
