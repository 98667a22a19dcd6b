/*
 * Reacts to flip events in MerDetailFragment. Left and right flips hide or show the activity
 * title. Showing or hiding the panel toggles the cross tip, the activity's view-pager lock and the
 * back button. The host activity must be a MerDetailActivity, since every call casts to it.
 */
package com.calmebex.market.detail.fragment;

import android.view.View;

import com.calmebex.flippage.OnFlipListener;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.utils.ViewAnimUtils;

class FlipListener implements OnFlipListener {

    FlipListener( MerDetailFragment owner ) {
        this.owner = owner;
    }

    final MerDetailFragment owner;

    @Override
    public void onFlipLeft() {
        ( (MerDetailActivity)owner.getActivity() ).hideTitle();
    }

    @Override
    public void onFlipRight() {
        ( (MerDetailActivity)owner.getActivity() ).showTitle();
    }

    @Override
    public void onPanelShown() {
        // The tip comes back only for cross items whose price is flagged as over the top.
        if ( owner.merchandise.getProductDetail().getIs_cross() && owner.priceOverTop ) {
            owner.crossTipLayout.setVisibility( View.VISIBLE );
        }
        ( (MerDetailActivity)owner.getActivity() ).setViewPagerDisabled( false );
        ViewAnimUtils.hideWithScale( owner.backBtn, 200 );
        owner.secondPageFragment.refresh();
    }

    @Override
    public void onPanelHidden() {
        if ( owner.priceOverTop ) {
            owner.crossTipLayout.setVisibility( View.GONE );
        }
        ( (MerDetailActivity)owner.getActivity() ).setViewPagerDisabled( true );
        ViewAnimUtils.showView( owner.backBtn, 200 );
        if ( owner.secondPageFragment != null ) {
            // Applies any pending description tab, such as the service tab set by message 430.
            owner.secondPageFragment.selectPendingTab();
        }
    }

    @Override
    public void onFlipReset() {}
}
