/*
 * Key handler that, on every key event, sets the control's pending flag and shows the cursor. It
 * returns false, so the key is still processed normally.
 */
package com.calmebex.market.view;

import android.view.KeyEvent;
import android.view.View;

class NumControlKeyListener implements View.OnKeyListener {
    final NumControl numControl;

    NumControlKeyListener(NumControl numControl) {
        this.numControl = numControl;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        numControl.pendingMinApply = true;
        numControl.editNum.setCursorVisible(true);
        return false;
    }
}
