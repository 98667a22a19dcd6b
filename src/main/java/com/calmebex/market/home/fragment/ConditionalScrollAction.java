/*
 * Filter for HomeFragment.applyHandlerActions. With expand set, it reports visibility true to the
 * handler and returns false. Otherwise it returns the handler's onFling result for the fragment's
 * recyclerView with zero deltas.
 */
package com.calmebex.market.home.fragment;

import com.calmebex.market.home.view.HomeView;

class ConditionalScrollAction implements HomeFragment.HandlerActionFilter {
    final boolean expand;
    final HomeFragment controller;

    ConditionalScrollAction(HomeFragment homeFragment, boolean expand) {
        this.controller = homeFragment;
        this.expand = expand;
    }

    @Override // com.calmebex.market.home.fragment.HomeFragment.HandlerActionFilter
    public boolean matches(HomeView.HomeActionHandler actionHandler) {
        if (this.expand) {
            actionHandler.onVisibilityChanged(true);
            return false;
        }
        return actionHandler.onFling(this.controller.recyclerView, 0, 0);
    }
}
