/*
 * Handles the coupon-code redemption response for CouponCodeFragment. It shows the loading dialog
 * at the start and dismisses it on a response or a failure. A response with a notice message
 * becomes a dialog model for the fragment's add listener; one without it is shown as a toast of
 * its msg. A failure with code 9000 opens the re-login dialog before the base failure handling
 * runs.
 */
package com.calmebex.market.account.fragment;

import android.content.Context;

import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.account.bean.CouponAddDialogVO;
import com.calmebex.market.account.bean.CouponMoneyBean;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.utils.progress.LoadingDialog;

class CouponMoneyCallback extends RequestCallback {

    final CouponCodeFragment fragment;

    CouponMoneyCallback(CouponCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response, boolean fromCache) {
        LoadingDialog.dismiss();
        // A null body does nothing beyond dismissing the dialog.
        CouponMoneyBean resultBase = (CouponMoneyBean) response.getBody();

        if (resultBase != null) {
            // Without notice_msg, the response msg is toasted and no dialog is built.
            if (resultBase.getNotice_msg() == null) {
                ToastManager.getInstance().show(fragment.mContext, resultBase.getMsg());
            } else {
                if (fragment.addListener != null) {
                    CouponAddDialogVO couponAddDialogVO = new CouponAddDialogVO();
                    // Only the first list entry is used, so a response with a notice message needs
                    // a non-empty list.
                    CouponMoneyBean.CouponMoneyMsg couponMoneyMsg =
                            resultBase.getList().get(0);
                    // For example, point name A and act name B give redContent "A:B" with no
                    // spaces, unlike the " : " used in CouponAddCallback.
                    couponAddDialogVO.redContent = couponMoneyMsg
                            .getPointName()
                            + ":"
                            + couponMoneyMsg.getActName();

                    couponAddDialogVO.notice_msg = resultBase.getNotice_msg();
                    // Unlike CouponAddCallback, the point type is copied from the response.
                    couponAddDialogVO.pointType = resultBase.getPointType();
                    fragment.addListener.onCouponAdded(couponAddDialogVO);
                }
            }
        }
    }

    @Override
    public void onFail(Context context, RequestFailureReason reason) {
        LoadingDialog.dismiss();
        if (reason.getErrorCode() == 9000) {
            ((FNBaseActivity) fragment.getActivity())
                    .alertReLoginDialog(reason.getErrorMessage());
        }
        super.onFail(context, reason);
    }

    @Override
    public void onBegin() {
        LoadingDialog.show(fragment.getActivity());
    }
}
