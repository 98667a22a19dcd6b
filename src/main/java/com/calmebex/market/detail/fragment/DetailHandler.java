/*
 * Dispatches message codes to MerDetailFragment. The codes enable or disable the bottom bar
 * together with the static MerDetailActivity.defaultEnabled flag, select bottom tabs, refresh by
 * area, hide or show the main fragment's panel, reset the pager scroll and toggle the cross tip.
 * Codes not listed are ignored. The no-argument Handler constructor binds it to the looper of the
 * thread that creates it.
 */
package com.calmebex.market.detail.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calmebex.market.detail.activity.MerDetailActivity;

class DetailHandler extends Handler {

    DetailHandler( MerDetailFragment owner ) {
        super();
        this.owner = owner;
    }

    final MerDetailFragment owner;

    @Override
    public void handleMessage( Message msg ) {
        super.handleMessage( msg );

        switch ( msg.what ) {
            case 420:
                owner.bottomBarFragment.setEnable( false );
                // The static flag is kept equal to the bar's enabled state.
                MerDetailActivity.defaultEnabled = false;
                break;
            case 421:
                owner.bottomBarFragment.setEnable( true );
                MerDetailActivity.defaultEnabled = true;
                break;
            case 425:
                owner.selectBottomTab( 8 );
                break;
            case 427:
                // Selects the tab matching the product's sale type, which requires
                // owner.merchandise and its product detail to be set.
                owner.selectBottomTab( owner.merchandise.getProductDetail().getSaleType() );
                break;
            case 424:
                owner.refreshByArea( null );
                break;
            case 419:
                owner.merMainFragment.setPanelVisibility( View.GONE );
                break;
            case 430:
                // Stores tab 2 (service) as pending before page one is reset, so the next
                // selectPendingTab checks the service tab.
                owner.secondPageFragment.setTabIndex( 2 );
                owner.resetPageOne();
                break;
            case 433:
                owner.merMainFragment.setPanelVisibility( View.VISIBLE );
                break;
            case 428:
                owner.pagerView.resetScrollPosition();
                break;
            case 429:
                // An arg1 of 1 marks the price as over the top; the tip changes only on a
                // transition, so repeated messages with the same arg1 do nothing.
                if ( owner.priceOverTop ) {
                    if ( msg.arg1 != 1 ) {
                        owner.priceOverTop = false;
                        owner.crossTipLayout.setVisibility( View.GONE );
                    }
                } else {
                    if ( msg.arg1 == 1 ) {
                        owner.priceOverTop = true;
                        owner.crossTipLayout.setVisibility( View.VISIBLE );
                    }
                }
                break;
            case 423:
                owner.pagerView.postScrollUpdate();
                break;
        }
    }
}
