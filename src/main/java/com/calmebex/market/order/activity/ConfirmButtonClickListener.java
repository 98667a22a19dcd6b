/*
 * Header-row click handler that forwards the click to the SelCallback's onCardSelected, where the
 * card-choosing listeners return the card and close the screen.
 */
package com.calmebex.market.order.activity;

import android.view.View;

class ConfirmButtonClickListener implements View.OnClickListener {
    final VVIPCardSelectionSelFragment.SelCallback callback;
    final VVIPCardSelectionSelFragment.SelCardViewHolder.SelHeaderHolder owner;

    ConfirmButtonClickListener(VVIPCardSelectionSelFragment.SelCardViewHolder.SelHeaderHolder owner, VVIPCardSelectionSelFragment.SelCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // A null callback makes the click do nothing.
        if (callback != null) {
            callback.onCardSelected();
        }
    }
}
