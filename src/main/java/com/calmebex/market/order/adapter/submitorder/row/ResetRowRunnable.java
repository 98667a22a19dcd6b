package com.calmebex.market.order.adapter.submitorder.row;

/**
 * Re-applies card states with the flag set and an empty array.
 */
class ResetRowRunnable implements Runnable {
    final SubmitOrderCouponCardRow row;

    ResetRowRunnable(SubmitOrderCouponCardRow row) {
        this.row = row;
    }

    @Override public void run() {
        row.applyCardStates(true, new SubmitOrderCouponCardRow.CardState[0]);
    }
}
