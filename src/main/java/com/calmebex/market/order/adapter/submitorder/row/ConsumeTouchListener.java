/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches
 * and its own touch handling is skipped.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final SubmitOrderIdentityRow identityRow;

    ConsumeTouchListener(SubmitOrderIdentityRow identityRow) {
        this.identityRow = identityRow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
