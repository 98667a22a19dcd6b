/*
 * Relays a countdown's completion to the home view by sending message 3 to its handler, and does
 * nothing when that handler is null.
 */
package com.calmebex.market.home.view;

import com.calmebex.market.view.CountdownView;

class CountdownFinishListener implements CountdownView.OnCountdownCompletedListener {
    final HomeView homeView;

    CountdownFinishListener(HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onCompleted() {
        if (null != homeView.handler) {
            homeView.handler.obtainMessage(3).sendToTarget();
        }
    }
}
