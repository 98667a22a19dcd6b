/*
 * Forwards detail-module countdown events to a MerDetailFragment and refreshes its area-based
 * content whenever a countdown starts, as a separate type with the same behaviour.
 */
package com.calmebex.market.detail.fragment;

import com.calmebex.market.detail.actions.modules.DetailModule;

class PresalePanelListener implements DetailModule.DetailModuleListener {

    PresalePanelListener( MerDetailFragment owner ) {
        this.owner = owner;
    }

    final MerDetailFragment owner;

    @Override
    public void onCountdownStart() {
        // Same as BookingPanelListener: a countdown start reloads by area with null, and the end is
        // ignored.
        owner.refreshByArea( null );
    }

    @Override
    public void onCountdownEnd() {}
}
