/*
 * Decides whether a home action handler matches from the fragment's hidden flag and visibility
 * hint, not from the handler itself.
 */
package com.calmebex.market.home.fragment;

import com.calmebex.market.home.view.HomeView;

/**
 * When the home tab is hidden (flag) the modules stop; shown again they run.
 */
class HiddenChangedActionFilter implements HomeFragment.HandlerActionFilter {

    final HomeFragment fragment;
    final boolean flag;

    HiddenChangedActionFilter(HomeFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public boolean matches(HomeView.HomeActionHandler homeActionHandler) {
        // Example: a false flag with a true visible hint gives true; a true flag gives false
        // whatever the hint is.
        return !flag && fragment.getUserVisibleHint();
    }
}
