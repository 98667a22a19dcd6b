/*
 * Mirrors page-one scrolling into the main fragment, and fades the activity's toolbar background
 * and title with the scroll position.
 */
package com.calmebex.market.detail.fragment;

import com.calmebex.common.ObservableScrollView;
import com.calmebex.market.detail.PullObLineGroupView;
import com.calmebex.market.detail.activity.MerDetailActivity;

class PullScrollListener implements PullObLineGroupView.PageOneScrollListener {

    PullScrollListener( MerDetailFragment owner ) {
        this.owner = owner;
    }

    final MerDetailFragment owner;

    @Override
    public void onScrollChanged( ObservableScrollView scrollView, int x, int y, int oldX, int oldY ) {
        // The host activity must be a MerDetailActivity, because every branch below casts to it.
        owner.merMainFragment.setScrollY( y );
        // alpha is half of y, truncated toward zero. For y from -1 to 21, alpha 0 to 10 becomes
        // the toolbar background's alpha and the title stays hidden. Above that, for example y 30
        // giving 15, the toolbar is opaque and the title visible. For y of -2 or less, both are
        // fully transparent.
        int alpha = y / 2;
        if ( alpha <= 10 && alpha >= 0 ) {
            ( (MerDetailActivity)owner.getActivity() ).getToolbar().getBackground().setAlpha( alpha );
            ( (MerDetailActivity)owner.getActivity() ).getTitleView().setAlpha( 0.0f );
        } else if ( alpha > 10 ) {
            ( (MerDetailActivity)owner.getActivity() ).getToolbar().getBackground().setAlpha( 255 );
            ( (MerDetailActivity)owner.getActivity() ).getTitleView().setAlpha( 1.0f );
        } else {
            ( (MerDetailActivity)owner.getActivity() ).getTitleView().setAlpha( 0.0f );
            ( (MerDetailActivity)owner.getActivity() ).getToolbar().getBackground().setAlpha( 0 );
        }
    }
}
