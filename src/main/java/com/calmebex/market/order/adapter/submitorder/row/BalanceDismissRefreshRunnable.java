/*
 * Queued after the balance dialog closes; calls the row's applyCardStates with true and an empty
 * CardState array.
 */
package com.calmebex.market.order.adapter.submitorder.row;

class BalanceDismissRefreshRunnable implements Runnable {
    final BalanceDialogDismissListener owner;

    BalanceDismissRefreshRunnable(BalanceDialogDismissListener owner) {
        this.owner = owner;
    }

    @Override public void run() {
        owner.owner.row.applyCardStates(true, new SubmitOrderCouponCardRow.CardState[0]);
    }
}
