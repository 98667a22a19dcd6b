/*
 * Opens the soft keyboard for the number control's edit field as soon as the quantity dialog
 * appears, so the user can type a count at once. QuantityDialogCallback hides the keyboard again
 * on either button.
 */
package com.calmebex.market.shopcart.cart;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.calmebex.market.shopcart.view.CartNumControl;

class ShowKeyboardListener implements DialogInterface.OnShowListener {

    final CartFragment fragment;
    final CartNumControl control;

    ShowKeyboardListener(CartFragment fragment, CartNumControl control) {
        this.fragment = fragment;
        this.control = control;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        InputMethodManager inputManager = (InputMethodManager) control.getEditNum().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(control.getEditNum(), 1);
    }
}
