/*
 * Handles taps on the CartNumControl quantity field: when the field already has focus, a repeat
 * tap makes its cursor visible again.
 */
package com.calmebex.market.shopcart.view;

import android.view.View;

class CartNumClickListener implements View.OnClickListener {
    final CartNumControl numControl;
    CartNumClickListener(CartNumControl shopcartNumControl) {
        numControl = shopcartNumControl;
    }

    @Override
    public void onClick(View v) {
        if (numControl.numEdit.isFocused()) {
            numControl.numEdit.setCursorVisible(true);// 再次点击显示光标
        }

    }
}
