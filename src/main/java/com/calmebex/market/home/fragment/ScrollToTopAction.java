/*
 * Filter that calls onFling on the given handler with the fragment's recyclerView and zero deltas
 * and returns that result, whereas ScrollDispatch passes real scroll deltas.
 */
package com.calmebex.market.home.fragment;

import com.calmebex.market.home.view.HomeView;

class ScrollToTopAction implements HomeFragment.HandlerActionFilter {
    final HomeFragment controller;

    ScrollToTopAction(HomeFragment homeFragment) {
        this.controller = homeFragment;
    }

    @Override // com.calmebex.market.home.fragment.HomeFragment.HandlerActionFilter
    public boolean matches(HomeView.HomeActionHandler actionHandler) {
        return actionHandler.onFling(this.controller.recyclerView, 0, 0);
    }
}
