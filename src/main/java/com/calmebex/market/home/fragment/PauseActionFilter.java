/*
 * Home action filter that matches no handler: matches returns false for every one, whatever the
 * fragment's state.
 */
package com.calmebex.market.home.fragment;

import com.calmebex.market.home.view.HomeView;

/**
 * On pause every home module stops.
 */
class PauseActionFilter implements HomeFragment.HandlerActionFilter {

    final HomeFragment fragment;

    PauseActionFilter(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean matches(HomeView.HomeActionHandler homeActionHandler) {
        return false;
    }
}
