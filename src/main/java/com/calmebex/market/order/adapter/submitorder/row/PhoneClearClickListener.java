/*
 * Click handler for the phone row's delete button; it empties the phone field, which then runs the
 * row's PhoneInputWatcher.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;

class PhoneClearClickListener implements View.OnClickListener {
    final SubmitOrderFinalPayPhoneRow owner;

    PhoneClearClickListener(SubmitOrderFinalPayPhoneRow owner) {
        this.owner = owner;
    }

    @Override public void onClick(View v) {
        owner.holder10.phoneEdit.setText("");
    }
}
