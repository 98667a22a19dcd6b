/*
 * Retry callback for the similar list's no-network fragment; a retry calls operaHide on the
 * activity, while show and hide notifications do nothing.
 */
package com.calmebex.market.search.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class SimilarListBarListener implements OperationNotNetworkFragment.NetworkRetryCallback {

    private final SimilarListActivity activity;

    SimilarListBarListener(SimilarListActivity activity) {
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
    }
}
