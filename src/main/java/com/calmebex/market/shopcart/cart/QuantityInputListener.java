/*
 * Keeps the dialog's confirm button in step with the number control. It enables the button and
 * gives it a highlight colour while the value is valid, and disables and dims it when the value is
 * invalid, so an invalid quantity cannot be confirmed.
 */
package com.calmebex.market.shopcart.cart;

import android.graphics.Color;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.shopcart.view.CartNumControl;

class QuantityInputListener implements CartNumControl.CartNumChangeListener {

    final CartFragment fragment;
    final MaterialDialog dialog;

    QuantityInputListener(CartFragment fragment, MaterialDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Only changes in validity affect the button; value changes in progress and step events need
     * no handling.
     */
    @Override
    public void onValueChanging(int newValue) {
    }

    @Override
    public void onValueInvalid() {
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        ((TextView) dialog.getActionButton(DialogAction.POSITIVE)).setTextColor(Color.parseColor("#888888"));
    }

    @Override
    public void onValueValid(int validValue, Object extSender) {
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
        ((TextView) dialog.getActionButton(DialogAction.POSITIVE)).setTextColor(Color.parseColor("#009688"));
    }

    @Override
    public void onStepDown(int validValue) {
    }

    @Override
    public void onStepUp(int validValue) {
    }
}
