/*
 * Handles the reply to the voucher adapter's conflict request. Both outcomes close the loading
 * dialog and refresh the list, and only a successful reply replaces the fragment's hideVouchers
 * with the value from the response body.
 */
package com.calmebex.market.account.fragment;

import com.calmebex.market.account.bean.CouponRequestMutexData;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.progress.LoadingDialog;

/**
 * 互斥优惠券选择
 */
class MutexRequestCallback implements ApiCallback {
    final CouponCarListFragment.VoucherAdapter parent;

    MutexRequestCallback(CouponCarListFragment.VoucherAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(int taskId, ApiResponse data, boolean islocal, String url) {
        LoadingDialog.dismiss();
        // When this check fails, hideVouchers keeps its previous value and the refresh redraws the
        // current state.
        if (data.isOperationSuccessful() && data instanceof CouponRequestMutexData){
            CouponRequestMutexData mutexData = (CouponRequestMutexData) data.getBody();
            parent.fragment.hideVouchers = mutexData.getHideVouchers();
        }
        parent.notifyDataSetChanged();
    }

    @Override
    public void onError(int taskId, int statusCode, String url, String message) {
        LoadingDialog.dismiss();
        parent.notifyDataSetChanged();
    }
}
