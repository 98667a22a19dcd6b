/*
 * Retry callback for the no-network fragment on ManageAddressBookActivity. A retry calls the
 * activity's operaHide, and show and hide do nothing.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class ManageAddressBookOperaCallback implements OperationNotNetworkFragment.NetworkRetryCallback {
    
    private final ManageAddressBookActivity activity;
    
    ManageAddressBookOperaCallback(ManageAddressBookActivity activity) {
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
