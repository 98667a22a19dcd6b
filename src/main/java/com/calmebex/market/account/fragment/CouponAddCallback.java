/*
 * Handles the response to an add request sent from CouponCardFragment. It shows the loading dialog
 * at the start and dismisses it on a response or a failure. A result with a positive point type
 * either opens its URL in the in-app web screen or builds a dialog model from the first list entry
 * and passes it to the fragment's add listener. Both outcomes clear the fragment's submitting
 * flag, so another add can be sent.
 */
package com.calmebex.market.account.fragment;

import android.content.Context;
import android.content.Intent;

import com.calmebex.market.account.bean.CouponAddDialogVO;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.bean.CouponEntity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

class CouponAddCallback extends RequestCallback {

    final CouponCardFragment fragment;

    CouponAddCallback(CouponCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response, boolean fromCache) {
        LoadingDialog.dismiss();
        CouponEntity result = (CouponEntity) response.getBody();
        // A null body or a point type of 0 or below does nothing beyond clearing submitting. The
        // add listener must be set even for the URL branch, though that branch does not call it.
        if (result != null && result.getPointType() > 0) {
            if (fragment.addListener != null) {
                if (result.getUrl() != null) {
                    Intent intent = new Intent(fragment.activity,
                            AppWebActivity.class);
                    intent.putExtra("content", result.getUrl());
                    fragment.activity.startActivity(intent);
                } else {
                    CouponAddDialogVO couponAddDialogVO = new CouponAddDialogVO();
                    // Only the first list entry is read, so the list must be non-empty here or
                    // get(0) throws.
                    couponAddDialogVO.redContent = result.getList().get(0)
                            .getPointName()
                            + " : "
                            + result.getList().get(0).getActName();

                    couponAddDialogVO.notice_msg = result.getNotice_msg();
                    // The model's point type is set to 10 rather than copied from the result.
                    couponAddDialogVO.pointType = 10;
                    fragment.addListener.onCouponAdded(couponAddDialogVO);
                }
            }
        }
        // Cleared whatever the result, so the next tap can submit again.
        fragment.submitting = false;
    }

    @Override
    public void onFail(Context context, RequestFailureReason reason) {
        LoadingDialog.dismiss();
        // The base failure handling runs first. Code 2002 then adds a toast of the server message,
        // and code 9000 adds the re-login dialog.
        super.onFail(context, reason);
        if (reason.getErrorCode() == 2002) {
            ToastUtils.showShortToast(reason.getErrorMessage());
        }
        if (reason.getErrorCode() == 9000) {
            ((FNBaseActivity) fragment.getActivity())
                    .alertReLoginDialog(reason.getErrorMessage());
        }
        fragment.submitting = false;
    }

    @Override
    public void onBegin() {
        LoadingDialog.show(fragment.getActivity());
    }
}
