/*
 * Handles the panel's confirm button: closes the delivery-time panel, stores the date and slot the
 * two wheels show as the chosen ones, then redraws the chosen delivery text.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;

import com.calmebex.market.R;

class LogisticsConfirmListener implements View.OnClickListener {
    final SubmitOrderPackageRow owner;

    LogisticsConfirmListener(SubmitOrderPackageRow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.holder5.selectLogistics.setVisibility(View.GONE);
        owner.holder5.arrowLogistics.setImageResource(R.drawable.ic_arrow_down);
        // Real indexes, unlike the -1 that commitSelection passes, make saveSelection replace the
        // stored choice.
        owner.saveSelection(owner.holder5.dateWheel.getCurrentItem(), owner.holder5.timeWheel.getCurrentItem());
        owner.bindDeliveryText(owner.holder5.selectedLogistics, owner.holder5.selectedTip);
    }
}
