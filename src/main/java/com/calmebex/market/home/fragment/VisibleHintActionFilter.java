/*
 * Decides from a flag fixed at construction: any handler passes only when that flag is true and
 * the fragment is not hidden.
 */
package com.calmebex.market.home.fragment;

import com.calmebex.market.home.view.HomeView;

/**
 * When the home page becomes visible to the user (flag) the modules run, else they stop.
 */
class VisibleHintActionFilter implements HomeFragment.HandlerActionFilter {

    final HomeFragment fragment;
    final boolean flag;

    VisibleHintActionFilter(HomeFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public boolean matches(HomeView.HomeActionHandler homeActionHandler) {
        return flag && !fragment.isHidden();
    }
}
