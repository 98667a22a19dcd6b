package com.calmebex.market.order.adapter.submitorder.row;

/**
 * Reapplies the coupon card row's card states when run, reaching the row through the
 * PayPasswordCallback that queued it.
 */
class RefreshCouponRunnable implements Runnable {
    RefreshCouponRunnable(PayPasswordCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.row.applyCardStates(true);
    }

    private final PayPasswordCallback parent;
}
