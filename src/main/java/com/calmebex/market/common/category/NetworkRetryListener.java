/*
 * Retry hook for the no-network layout: onRetry hides that layer, removes the cached category
 * version key and restarts the first-level load, which chains on to the child loads; show and hide
 * do nothing.
 */
package com.calmebex.market.common.category;

import com.torsano.lib.core.cache.DiskCache;
import com.torsano.lib.core.cache.KeyEncoder;

///////////////////////////////////////////////////////////////////////////////////////
// Listener

class NetworkRetryListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final CategoryFragment fragment;

    NetworkRetryListener(CategoryFragment fragment){
        this.fragment = fragment;
    }

    /*网络重连调用*/
    @Override
    public void onRetry() {
        this.fragment.operaHide(false);
        DiskCache.getInstance(this.fragment.getActivity()).remove(KeyEncoder.getInstance().encode("category_version"));
        this.fragment.loadFirstCategory();
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }
}
