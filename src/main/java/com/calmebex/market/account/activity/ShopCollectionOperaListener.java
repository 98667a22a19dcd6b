package com.calmebex.market.account.activity;

import com.calmebex.market.account.model.ShopHouseData;
import com.calmebex.market.common.category.OperationNotNetworkFragment;

/** Retry of the favourite shops without network: asks for the first page again. */
class ShopCollectionOperaListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final ShopCollectionActivity activity;

    ShopCollectionOperaListener(ShopCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void onRetry() {
        activity.operaHide();
        activity.pageCount = 0;
        ShopHouseData.oneInstance().asyncShopList(ShopHouseData.State.GETLIST, activity.pageSize, activity.pageCount);
    }
}
