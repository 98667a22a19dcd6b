/*
 * Retry callback for the cart's no-network screen. onRetry hides that screen, refreshes the login
 * tip, queries the cart with both flags true and then refreshes the view, in that order. show and
 * hide do nothing.
 */
package com.calmebex.market.shopcart.cart;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

//刷新购物车
class CartRefreshListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final CartFragment cartFragment;

    CartRefreshListener(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onRetry() {
        cartFragment.operaHide();
        cartFragment.updateLoginTip();
        cartFragment.queryCart(true, true);
        cartFragment.refreshView();
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }
}
