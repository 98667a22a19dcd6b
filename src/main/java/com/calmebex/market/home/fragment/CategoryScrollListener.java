/*
 * Monitor listener that clears the home fragment's homeListView whenever the cart number changes;
 * the new number itself is not read.
 */
package com.calmebex.market.home.fragment;

import com.calmebex.market.common.monitor.listener.DefaultMonitorListener;

class CategoryScrollListener extends DefaultMonitorListener {
    final HomeFragment controller;

    CategoryScrollListener(HomeFragment homeFragment) {
        this.controller = homeFragment;
    }

    @Override // com.calmebex.market.common.monitor.listener.DefaultMonitorListener
    public void onCartNumberChanged(int number) {
        // homeListView can still be null here, and in that case the clear is skipped.
        if (this.controller.homeListView != null) {
            this.controller.homeListView.clearViews();
        }
    }
}
