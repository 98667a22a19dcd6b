/*
 * Network-retry callback for InvoiceListActivity: a retry calls the activity's operaHide, and the
 * show and hide notifications do nothing.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class InvoiceOperaCallback implements OperationNotNetworkFragment.NetworkRetryCallback {

    final InvoiceListActivity activity;

    InvoiceOperaCallback(InvoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {

    }

    @Override
    public void onRetry() {
        activity.operaHide();
    }

    @Override
    public void hide() {

    }

}
