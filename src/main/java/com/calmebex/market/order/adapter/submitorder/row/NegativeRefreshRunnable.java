/*
 * Queued when the bind-phone dialog is declined; calls the holder row's applyCardStates with true
 * and an empty CardState array.
 */
package com.calmebex.market.order.adapter.submitorder.row;

class NegativeRefreshRunnable implements Runnable {
    final BindPhoneDialogCallback callback;

    NegativeRefreshRunnable(BindPhoneDialogCallback callback) {
        this.callback = callback;
    }

    @Override public void run() {
        callback.holder.row.applyCardStates(true, new SubmitOrderCouponCardRow.CardState[0]);
    }
}
