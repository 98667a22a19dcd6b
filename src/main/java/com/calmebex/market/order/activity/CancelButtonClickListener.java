/*
 * Footer-row click handler. It forwards the click to the SelCallback's onCardAdded, which in
 * AddCardClickListener opens the add-card dialog.
 */
package com.calmebex.market.order.activity;

import android.view.View;

class CancelButtonClickListener implements View.OnClickListener {
    final VVIPCardSelectionSelFragment.SelCallback callback;
    final VVIPCardSelectionSelFragment.SelCardViewHolder.SelFooterHolder owner;

    CancelButtonClickListener(VVIPCardSelectionSelFragment.SelCardViewHolder.SelFooterHolder owner, VVIPCardSelectionSelFragment.SelCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // A null callback makes the click a no-op.
        if (callback != null) {
            callback.onCardAdded();
        }
    }
}
