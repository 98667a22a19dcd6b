/*
 * Runnable that asks the home view's refresh listener, when one is set, to refresh the home page.
 */
package com.calmebex.market.home.view;

class HomeBannerSwitchTask implements Runnable {

    final HomeView homeView;

    HomeBannerSwitchTask(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void run() {
        if (null != homeView.refreshListener) {
            homeView.refreshListener.onHomeRefresh();
        }
    }
}
