/*
 * Marks any key event on the CartNumControl quantity field as keyboard input and shows the cursor;
 * returning false lets the field handle the key as usual.
 */
package com.calmebex.market.shopcart.view;

import android.view.KeyEvent;
import android.view.View;

class CartNumKeyListener implements View.OnKeyListener {
    final CartNumControl numControl;
    CartNumKeyListener(CartNumControl shopcartNumControl) {
        numControl = shopcartNumControl;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        numControl.isKeyInput = true;
        numControl.numEdit.setCursorVisible(true);

        return false;
    }
}
