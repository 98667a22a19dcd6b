package com.calmebex.market.account.activity;

import android.widget.AbsListView;

import com.calmebex.market.account.model.ShopHouseData;

/** Asks for the next page of shops when the list rests at its end and the server has more. */
class ShopCollectionScrollListener implements AbsListView.OnScrollListener {
    final ShopCollectionActivity activity;

    ShopCollectionScrollListener(ShopCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
                && activity.adapter.hasMoreData()) {
            activity.showLoading();
            ShopHouseData.oneInstance().asyncShopList(ShopHouseData.State.GETLIST, activity.pageSize, activity.pageCount);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
