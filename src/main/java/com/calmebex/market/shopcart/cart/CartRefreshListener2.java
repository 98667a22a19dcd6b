package com.calmebex.market.shopcart.cart;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh handler for the cart list.
 */
class CartRefreshListener2 implements PullToRefreshBase.OnRefreshListener<ListView>
{

    final CartFragment fragment;

    CartRefreshListener2(final CartFragment fragment)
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
