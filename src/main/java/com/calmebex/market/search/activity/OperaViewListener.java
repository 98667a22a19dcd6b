/*
 * Network retry callback for the operation fragment: show and hide do nothing, and a retry only
 * calls the search activity's operaHide().
 */
package com.calmebex.market.search.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class OperaViewListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final SearchActivity activity;

    OperaViewListener(SearchActivity searchActivity) {
        activity = searchActivity;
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
