/*
 * Focus handler for the number field. Gaining focus shows the cursor, and losing focus commits the
 * typed value through the control's commitInput.
 */
package com.calmebex.market.view;

import android.view.View;

class NumControlFocusChangeListener implements View.OnFocusChangeListener {
    final NumControl numControl;

    NumControlFocusChangeListener(NumControl numControl) {
        this.numControl = numControl;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            numControl.editNum.setCursorVisible(true);
        } else {
            numControl.commitInput();
        }
    }
}
