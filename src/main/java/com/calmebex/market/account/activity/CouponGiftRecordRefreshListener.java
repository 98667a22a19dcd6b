/*
 * On pull-to-refresh, sends message 1333 to CouponGiftRecordActivity's handler and puts the coupon
 * list view into its refreshing state.
 */
package com.calmebex.market.account.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CouponGiftRecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CouponGiftRecordActivity activity;

    CouponGiftRecordRefreshListener(CouponGiftRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.mHandler.sendEmptyMessage(1333);
        activity.couponListView.setRefreshing();

    }
}
