/*
 * Links the pull gesture to the cart fragment. It puts the list into its refresh state and then
 * asks the fragment for a new cart query, reaching the fragment's package-level members directly.
 */
package com.calmebex.market.shopcart.cart;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh handler for the cart list.
 */
class CartListPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{

    final CartFragment fragment;

    CartListPullRefreshListener(final CartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView)
    {
        this.fragment.cartRefreshList.startRefresh();
        // Both flags false here, unlike the edit-mode toggle, which passes true, true.
        this.fragment.queryCart(false, false);
    }
}
