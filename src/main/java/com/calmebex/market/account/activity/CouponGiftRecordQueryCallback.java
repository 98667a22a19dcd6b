/*
 * Handles one coupon gift record page request for CouponGiftRecordActivity. The append flag fixed
 * at construction decides whether a successful page replaces giftItems and posts message 1111, or
 * is added to it and posts 1222. Both success and error first dismiss the loading dialog.
 */
package com.calmebex.market.account.activity;

import android.view.View;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.account.bean.NetCouponGiftList;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.progress.LoadingDialog;

class CouponGiftRecordQueryCallback implements ApiCallback {
    final CouponGiftRecordActivity activity;
    final boolean append;

    CouponGiftRecordQueryCallback(CouponGiftRecordActivity activity, boolean append) {
        this.activity = activity;
        this.append = append;
    }

    @Override
    public void onSuccess(int methodFlag, ApiResponse response, boolean fromCache, String tag) {
        LoadingDialog.dismiss();
        if (!activity.isError(methodFlag, response) && response.isOperationSuccessful()) {
            activity.couponGiftList = (NetCouponGiftList) response.getBody();
            // The page index advances for every accepted response, even when the body turns out to
            // be null.
            activity.incrementPageIndex();
            if (activity.couponGiftList != null) {
                if (!append) {
                    activity.setLoadingMore(true);
                    activity.giftItems = activity.couponGiftList.list;
                    // An empty first page shows the no-data view; otherwise that view is hidden in
                    // case an earlier query showed it.
                    if (StringHelper.getInstance().isEmpty(activity.couponGiftList.list)) {
                        activity.showNoData();
                    } else {
                        activity.noDataLayout.setVisibility(View.GONE);
                    }

                    activity.mHandler.sendEmptyMessage(1111);
                } else {
                    // giftItems holds the list taken from the first page, so each appended page is
                    // added to it in place.
                    activity.giftItems.addAll(activity.couponGiftList.list);
                    activity.mHandler.sendEmptyMessage(1222);
                }
            }
        }

    }

    @Override
    public void onError(int methodFlag, int errorCode, String errorMessage, String tag) {
        LoadingDialog.dismiss();
        // The pull-to-refresh spinner always stops, but only a failed first page shows no-data, so
        // items already loaded stay visible after a failed append.
        activity.couponListView.onRefreshComplete();
        if (!append) {
            activity.showNoData();
        }
    }
}
