/*
 * Retry hook for an OrderListFragment's no-network view: show and hide do nothing, and a retry
 * calls operaHide, resets the fragment to page 1 and reloads as a refresh.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class OrderListEmptyStateCallback implements OperationNotNetworkFragment.NetworkRetryCallback {

    final OrderListFragment parent;

    OrderListEmptyStateCallback(OrderListFragment parent) {
        this.parent = parent;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void onRetry() {
        parent.operaHide();
        parent.pageIndex = 1;
        parent.loadOrders(false);
    }
}
