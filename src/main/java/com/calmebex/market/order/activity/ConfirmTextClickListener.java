/*
 * Click handler for a normal card row. It forwards the click to the SelCallback's onCardSelected,
 * which returns the row's card when the listener is a card-choosing one.
 */
package com.calmebex.market.order.activity;

import android.view.View;

class ConfirmTextClickListener implements View.OnClickListener {
    final VVIPCardSelectionSelFragment.SelCallback callback;
    final VVIPCardSelectionSelFragment.SelCardViewHolder.SelNormalHolder owner;

    ConfirmTextClickListener(VVIPCardSelectionSelFragment.SelCardViewHolder.SelNormalHolder owner, VVIPCardSelectionSelFragment.SelCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // A null callback turns the click into a no-op.
        if (callback != null) {
            callback.onCardSelected();
        }
    }
}
