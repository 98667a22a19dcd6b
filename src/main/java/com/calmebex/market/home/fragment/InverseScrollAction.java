/*
 * Same two branches as ConditionalScrollAction with the flag reversed: with collapse set it
 * returns the handler's onFling result for the fragment's recyclerView with zero deltas. Otherwise
 * it reports visibility true and returns false.
 */
package com.calmebex.market.home.fragment;

import com.calmebex.market.home.view.HomeView;

class InverseScrollAction implements HomeFragment.HandlerActionFilter {
    final boolean collapse;
    final HomeFragment controller;

    InverseScrollAction(HomeFragment homeFragment, boolean collapse) {
        this.controller = homeFragment;
        this.collapse = collapse;
    }

    @Override // com.calmebex.market.home.fragment.HomeFragment.HandlerActionFilter
    public boolean matches(HomeView.HomeActionHandler actionHandler) {
        if (this.collapse) {
            return actionHandler.onFling(this.controller.recyclerView, 0, 0);
        }
        actionHandler.onVisibilityChanged(true);
        return false;
    }
}
