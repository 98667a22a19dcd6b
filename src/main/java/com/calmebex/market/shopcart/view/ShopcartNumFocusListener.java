/*
 * Ties the number field's cursor to focus: gaining focus shows the cursor, and losing it ends
 * editing through finishEdit, the same call the editor action listener makes.
 */
package com.calmebex.market.shopcart.view;

import android.view.View;

class ShopcartNumFocusListener implements View.OnFocusChangeListener {
    final ShopcartNumControl control;

    ShopcartNumFocusListener(ShopcartNumControl shopcartNumControl) {
        this.control = shopcartNumControl;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.control.numEdit.setCursorVisible(true);
        } else {
            this.control.finishEdit();
        }
    }
}
