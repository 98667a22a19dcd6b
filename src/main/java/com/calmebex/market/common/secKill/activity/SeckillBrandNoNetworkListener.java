/*
 * Retry handler for the brand screen's no-network state: show and hide do nothing, and onRetry
 * only calls the activity's operaHide.
 */
package com.calmebex.market.common.secKill.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class SeckillBrandNoNetworkListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final SeckillBrandActivity brandActivity;

    SeckillBrandNoNetworkListener(SeckillBrandActivity brandActivity) {
        this.brandActivity = brandActivity;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void onRetry() {
        brandActivity.operaHide();
    }
}
