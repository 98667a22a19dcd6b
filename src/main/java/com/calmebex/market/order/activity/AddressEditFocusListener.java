/*
 * When the watched view gains focus after the address has changed, clears the phone field once.
 */
package com.calmebex.market.order.activity;

import android.view.View;

class AddressEditFocusListener implements View.OnFocusChangeListener {
    final AddressEditActivity activity;

    AddressEditFocusListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (activity.addressChanged) {
                // The flag is reset first, so later focus changes leave the phone text alone until
                // addressChanged is set again. The field's tag is emptied together with its text.
                activity.addressChanged = false;
                activity.phoneEdit.setText("");
                activity.phoneEdit.setTag("");
            }
        }
    }
}
