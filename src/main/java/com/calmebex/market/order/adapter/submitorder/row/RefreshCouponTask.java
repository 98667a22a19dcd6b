package com.calmebex.market.order.adapter.submitorder.row;

/**
 * Reapplies the card states of the coupon card row it holds, passing the same true argument as the
 * other refresh runnables.
 */
class RefreshCouponTask implements Runnable {
    RefreshCouponTask(SubmitOrderCouponCardRow row) {
        super();
        this.row = row;
    }

    @Override
    public void run() {
        row.applyCardStates(true);
    }

    private final SubmitOrderCouponCardRow row;
}
