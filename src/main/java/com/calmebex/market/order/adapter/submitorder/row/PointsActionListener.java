/*
 * Result handler given to the VVIP callback after the points dialog: confirming flips the row's
 * point-used flag, and dismissing clears the card used code that MemoInputCallback set.
 */
package com.calmebex.market.order.adapter.submitorder.row;

class PointsActionListener implements SubmitOrderVVIPRow.PointToggleCallback {
    PointsActionListener(MemoInputCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onConfirmed() {
        parent.owner.setPointUsed(!parent.owner.isPointUsed());
    }

    @Override
    public void onDismissed() {
        parent.owner.setCardUsedCode("");
    }

    private final MemoInputCallback parent;
}
