/*
 * Reacts to the no-network fragment for the footprint list: retry calls the activity's operaHide,
 * show dismisses any open loading dialog, and hide does nothing.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.utils.progress.LoadingDialog;

class NotNetworkCallback implements OperationNotNetworkFragment.NetworkRetryCallback {
    final BrowseFootprintListActivity activity;

    NotNetworkCallback(BrowseFootprintListActivity browseFootprintListActivity) {
        this.activity = browseFootprintListActivity;
    }

    @Override
    public void onRetry() {
        this.activity.operaHide();
    }

    @Override
    public void show() {
        LoadingDialog.dismiss();
    }

    @Override
    public void hide() {
    }
}
