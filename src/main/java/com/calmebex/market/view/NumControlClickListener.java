/*
 * Click handler for the number field that shows its cursor again, but only while the field already
 * has focus.
 */
package com.calmebex.market.view;

import android.view.View;

class NumControlClickListener implements View.OnClickListener {
    final NumControl numControl;

    NumControlClickListener(NumControl numControl) {
        this.numControl = numControl;
    }

    @Override
    public void onClick(View v) {
        if (numControl.editNum.isFocused()) {
            numControl.editNum.setCursorVisible(true);
        }
    }
}
