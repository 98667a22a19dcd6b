/*
 * Callback handed to the activity through notifyVvipCallback. On confirmation it inverts the row's
 * point-used flag, and dismissal changes nothing.
 */
package com.calmebex.market.order.adapter.submitorder.row;

class PointToggleCallbackImpl implements SubmitOrderVVIPRow.PointToggleCallback {

    final PointClickListener pointClick;

    PointToggleCallbackImpl(PointClickListener pointClick) {

        this.pointClick = pointClick;
    }

    @Override
    public void onConfirmed() {
        pointClick.vvipRow.setPointUsed(!pointClick.vvipRow.isPointUsed());
    }

    @Override
    public void onDismissed() {

    }
}
