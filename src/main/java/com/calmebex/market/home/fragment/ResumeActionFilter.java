/*
 * Lets a home action handler run only while the fragment is visible and its user-visible hint is
 * set; the handler passed in is never consulted.
 */
package com.calmebex.market.home.fragment;

import com.calmebex.market.home.view.HomeView;

/**
 * On resume the home modules run while the home tab is the one shown.
 */
class ResumeActionFilter implements HomeFragment.HandlerActionFilter {

    final HomeFragment fragment;

    ResumeActionFilter(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean matches(HomeView.HomeActionHandler homeActionHandler) {
        return fragment.isVisible() && fragment.getUserVisibleHint();
    }
}
