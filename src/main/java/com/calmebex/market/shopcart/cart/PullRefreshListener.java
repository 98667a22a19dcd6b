/*
 * On pull-to-refresh, resets the fragment's empty-state list and then re-queries the cart with
 * both flags false.
 */
package com.calmebex.market.shopcart.cart;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final CartFragment fragment;

    PullRefreshListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.noDataRefreshList.reset();
        fragment.queryCart(false, false);
    }
}
