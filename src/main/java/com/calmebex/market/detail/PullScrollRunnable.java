/*
 * Scrolls page one of a PullObLineGroupView fully down, then notifies the view that page one
 * reached its bottom.
 */
package com.calmebex.market.detail;

import android.view.View;

import com.calmebex.common.ObservableScrollView;

class PullScrollRunnable implements Runnable {

    PullScrollRunnable( final PullObLineGroupView view ) {
        pullView = view;
    }

    final PullObLineGroupView pullView;

    @Override
    public void run() {
        // Both casts need page one to be a PullObScrollview whose content is an
        // ObservableScrollView, or they throw ClassCastException.
        final PullObScrollview fr1 = (PullObScrollview)pullView.getPage1();
        final ObservableScrollView lv = (ObservableScrollView)fr1.getContentView();
        lv.fullScroll( View.FOCUS_DOWN );
        pullView.onPageOneScrolledToBottom();
    }
}
