/*
 * Reapplies the coupon card row's card states when run, reaching the row through the pay password
 * dialog callback and the coupon callback behind it.
 */
package com.calmebex.market.order.adapter.submitorder.row;

class CancelRefreshRunnable implements Runnable {
    CancelRefreshRunnable(PayPasswordDialogCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.row.applyCardStates(true);
    }

    private final PayPasswordDialogCallback parent;
}
