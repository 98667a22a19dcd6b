/*
 * Forwards the no-network overlay's retry to its ChildCategoryFragment: it hides the overlay
 * first, then asks the fragment's callback to load the category again.
 */
package com.calmebex.market.common.category;

/**
 * show and hide are ignored; only retry matters here.
 */
class ChildCategoryRetryListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final ChildCategoryFragment owner;

    ChildCategoryRetryListener(ChildCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void onRetry() {
        // The overlay is hidden before reloading. callback must have been set through newInstance,
        // or this call throws.
        owner.operaHide(false);
        owner.callback.onReload();
    }

}
