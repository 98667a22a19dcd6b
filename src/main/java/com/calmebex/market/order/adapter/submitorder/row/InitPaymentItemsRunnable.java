/*
 * Runnable that calls the row's applyCardStates with false and three CardState entries in the
 * order coupon, card, point; card is the only entry whose second argument is false.
 */
package com.calmebex.market.order.adapter.submitorder.row;

class InitPaymentItemsRunnable implements Runnable {
    final SubmitOrderCouponCardRow row;

    InitPaymentItemsRunnable(SubmitOrderCouponCardRow row) {
        this.row = row;
    }

    @Override public void run() {
        row.applyCardStates(false, new SubmitOrderCouponCardRow.CardState[]{
                new SubmitOrderCouponCardRow.CardState("coupon", true, false),
                new SubmitOrderCouponCardRow.CardState("card", false, false),
                new SubmitOrderCouponCardRow.CardState("point", true, false)});
    }
}
