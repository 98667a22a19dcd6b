/*
 * Marks any key event on the number field as keyboard input by setting isKeyInput, and shows the
 * cursor.
 */
package com.calmebex.market.shopcart.view;

import android.view.KeyEvent;
import android.view.View;

class ShopcartNumKeyListener implements View.OnKeyListener {
    final ShopcartNumControl control;

    ShopcartNumKeyListener(ShopcartNumControl shopcartNumControl) {
        this.control = shopcartNumControl;
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        this.control.isKeyInput = true;
        this.control.numEdit.setCursorVisible(true);
        // Returning false leaves the key unconsumed, so the field still processes it.
        return false;
    }
}
