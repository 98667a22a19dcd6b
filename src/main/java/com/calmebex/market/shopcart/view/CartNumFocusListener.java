/*
 * Keeps the CartNumControl quantity field's cursor and keyboard in step with focus: gaining focus
 * shows the cursor, losing it hides the keyboard.
 */
package com.calmebex.market.shopcart.view;

import android.view.View;

class CartNumFocusListener implements View.OnFocusChangeListener {
    final CartNumControl numControl;
    CartNumFocusListener(CartNumControl shopcartNumControl) {
        numControl = shopcartNumControl;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 焦点消失的时候要退出键盘
        if (hasFocus) {
            numControl.numEdit.setCursorVisible(true);// 再次点击显示光标
        } else {
            numControl.hideKeyboard();
        }
    }
}
