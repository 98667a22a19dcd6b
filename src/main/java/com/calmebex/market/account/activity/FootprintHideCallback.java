/*
 * No-network retry callback for the footprint similar list: a retry calls operaHide on the
 * activity, while the show and hide hooks do nothing.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class FootprintHideCallback implements OperationNotNetworkFragment.NetworkRetryCallback {
    final FootprintSimilarListActivity footprintActivity;

    FootprintHideCallback(FootprintSimilarListActivity activity) {
        footprintActivity = activity;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void onRetry() {
        footprintActivity.operaHide();
    }
}
