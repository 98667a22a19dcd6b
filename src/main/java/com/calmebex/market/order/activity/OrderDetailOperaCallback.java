/*
 * Retry callback for the no-network fragment on OrderDetailActivity. A retry calls the activity's
 * operaHide, and show and hide do nothing.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class OrderDetailOperaCallback implements OperationNotNetworkFragment.NetworkRetryCallback {
    
    private final OrderDetailActivity activity;
    
    OrderDetailOperaCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.operaHide();
    }

    @Override
    public void show() {
        
    }

    @Override
    public void hide() {
        
    }
}
