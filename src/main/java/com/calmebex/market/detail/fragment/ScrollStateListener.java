/*
 * Routes overscroll of the observed scroll view to the main fragment: each scroll grows the
 * picture by the absolute delta, and reset restores the picture height.
 */
package com.calmebex.market.detail.fragment;

import com.calmebex.common.ObservableScrollView;

class ScrollStateListener implements ObservableScrollView.OverScrollListener {

    ScrollStateListener( MerDetailFragment owner ) {
        this.owner = owner;
    }

    final MerDetailFragment owner;

    @Override
    public void onScrolled( int dy ) {
        owner.merMainFragment.scrollBy( Math.abs( dy ) );
    }

    @Override
    public void reset() {
        owner.merMainFragment.resetScroll();
    }
}
