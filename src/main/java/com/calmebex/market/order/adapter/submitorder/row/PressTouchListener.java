/*
 * Touch listener that marks the identity row as pressed on ACTION_UP, the flag
 * IdentityCheckListener checks before acting. It returns false so the view still handles the touch
 * itself.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.MotionEvent;
import android.view.View;

class PressTouchListener implements View.OnTouchListener {
    final SubmitOrderIdentityRow identityRow;

    PressTouchListener(SubmitOrderIdentityRow identityRow) {
        this.identityRow = identityRow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                identityRow.setPressed(true);
                break;
        }
        return false;
    }
}
