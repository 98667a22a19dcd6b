/*
 * Copies a checkbox's checked state into the payment row's priceHidden field as 1 or 0, which
 * SubmitOrderPaymentRow reads back through getPriceHidden and its toggle refresh.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.widget.CompoundButton;

class HideOrderPriceListener implements CompoundButton.OnCheckedChangeListener {
    final SubmitOrderPaymentRow row;
    HideOrderPriceListener(SubmitOrderPaymentRow row){
        this.row=row;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b == true) {
            row.priceHidden = 1;
        } else {
            row.priceHidden = 0;
        }
    }
}
