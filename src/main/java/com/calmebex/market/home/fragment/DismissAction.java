/*
 * Filter that reports visibility true to the given action handler through onVisibilityChanged and
 * returns false whatever the handler does.
 */
package com.calmebex.market.home.fragment;

import com.calmebex.market.home.view.HomeView;

class DismissAction implements HomeFragment.HandlerActionFilter {
    final HomeFragment controller;

    DismissAction(HomeFragment homeFragment) {
        this.controller = homeFragment;
    }

    @Override // com.calmebex.market.home.fragment.HomeFragment.HandlerActionFilter
    public boolean matches(HomeView.HomeActionHandler actionHandler) {
        actionHandler.onVisibilityChanged(true);
        return false;
    }
}
