/*
 * No-network retry callback for the store list. A retry calls operaHide, resets pageNo to 1 and
 * calls loadStores with both arguments true; show and hide do nothing.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class StoreListOperaListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final StoredistrictlistActivity activity;

    StoreListOperaListener(StoredistrictlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hide() {
    }

    @Override
    public void onRetry() {
        this.activity.operaHide();
        activity.pageNo = 1;
        activity.loadStores(true, true);
    }

    @Override
    public void show() {
    }
}
