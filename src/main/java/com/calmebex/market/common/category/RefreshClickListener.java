/*
 * Refresh click handler that calls onRetry only when the fragment has a reload listener and the
 * network helper reports connectivity for its context; otherwise the tap does nothing.
 */
package com.calmebex.market.common.category;

import android.view.View;

import com.torsano.lib.core.cache.StringHelper;

class RefreshClickListener implements View.OnClickListener {
    final OperationNotNetworkFragment owner;

    RefreshClickListener(OperationNotNetworkFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.reloadListener != null && StringHelper.getInstance().isNetworkAvailable(owner.mContext)) {
            owner.reloadListener.onRetry();
        }
    }
}
