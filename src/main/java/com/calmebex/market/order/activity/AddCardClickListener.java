/*
 * Starts the add-card flow for one adapter position when the add action fires; card selection is
 * ignored here.
 */
package com.calmebex.market.order.activity;

class AddCardClickListener implements VVIPCardSelectionSelFragment.SelCallback {
    final int position;
    final VVIPCardSelectionSelFragment.SelCardAdapter owner;



    AddCardClickListener(VVIPCardSelectionSelFragment.SelCardAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onCardSelected() {

    }

    @Override
    public void onCardAdded() {
        // editable lets only one add dialog open at a time. Until onDismiss, a duplicate number, a
        // refresh or the finish step clears the flag, further taps do nothing.
        if (!owner.editable) {
            owner.editable = true;
            owner.showAddCardDialog(new AddCardDialogCallback(this));
        }
    }
}
