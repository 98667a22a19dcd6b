/*
 * Records each vertical scroll offset of page one on the PullObLineGroupView, then passes the
 * whole scroll event on to that view's page-one listener when one is set.
 */
package com.calmebex.market.detail;

import com.calmebex.common.ObservableScrollView;

class PullScrollListener implements ObservableScrollView.ScrollChangedListener {

    PullScrollListener( final PullObLineGroupView view ) {
        pullView = view;
    }

    final PullObLineGroupView pullView;

    @Override
    public void onScrollChanged( final ObservableScrollView scrollView, final int l, final int t, final int oldl, final int oldt ) {
        // Written before the listener runs, so the listener already sees the new top offset.
        pullView.scrollOffset = t;
        if ( pullView.pageOneScrollListener != null ) {
            pullView.pageOneScrollListener.onScrollChanged( scrollView, l, t, oldl, oldt );
        }
    }
}
