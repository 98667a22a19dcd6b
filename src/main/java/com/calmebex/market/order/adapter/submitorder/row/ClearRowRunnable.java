/*
 * Runnable that calls the row's applyCardStates with true and an empty CardState array.
 */
package com.calmebex.market.order.adapter.submitorder.row;

class ClearRowRunnable implements Runnable {
    final SubmitOrderCouponCardRow row;

    ClearRowRunnable(SubmitOrderCouponCardRow row) {
        this.row = row;
    }

    @Override public void run() {
        row.applyCardStates(true, new SubmitOrderCouponCardRow.CardState[0]);
    }
}
