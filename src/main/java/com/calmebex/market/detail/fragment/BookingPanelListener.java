/*
 * Forwards detail-module countdown events to a MerDetailFragment, so that each countdown start
 * reloads the fragment's area-based content.
 */
package com.calmebex.market.detail.fragment;

import com.calmebex.market.detail.actions.modules.DetailModule;

class BookingPanelListener implements DetailModule.DetailModuleListener {

    BookingPanelListener( MerDetailFragment owner ) {
        this.owner = owner;
    }

    /**
     * Set once in the constructor and read on every countdown start.
     */
    final MerDetailFragment owner;

    @Override
    public void onCountdownStart() {
        // Countdown start reloads by area with a null argument. Countdown end is ignored.
        owner.refreshByArea( null );
    }

    @Override
    public void onCountdownEnd() {}
}
