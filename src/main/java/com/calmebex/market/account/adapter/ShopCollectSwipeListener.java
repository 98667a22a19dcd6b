package com.calmebex.market.account.adapter;

import com.daimajia.swipe.SwipeLayout;

/**
 * Swipe callback holding the adapter. Its onOpen override is empty, so that event does nothing.
 */
class ShopCollectSwipeListener extends com.daimajia.swipe.SimpleSwipeListener {
    final ShopCollectAdapter adapter;

    ShopCollectSwipeListener(ShopCollectAdapter shopCollectAdapter) {
        super();
        adapter = shopCollectAdapter;
    }

    @Override
    public void onOpen(SwipeLayout layout) {

    }
}
