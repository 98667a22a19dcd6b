/*
 * Retry callback for the account center's no-network view. A retry hides that view through
 * operaHide and reloads account data with true; show dismisses any open loading dialog, and hide
 * does nothing.
 */
package com.calmebex.market.account.fragment;

import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.common.category.OperationNotNetworkFragment;

class NetworkStateListener implements OperationNotNetworkFragment.NetworkRetryCallback {

    final AccountCenterFragment owner;

    NetworkStateListener(AccountCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        owner.operaHide();
        owner.loadAccountData(true);
    }

    @Override
    public void show() {
        LoadingDialog.dismiss();
    }

    @Override
    public void hide() {
    }
}
