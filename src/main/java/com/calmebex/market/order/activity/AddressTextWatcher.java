/*
 * Recomputes how the save button looks after every edit of any watched field, by asking the
 * activity whether the form is complete.
 */
package com.calmebex.market.order.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.calmebex.market.R;

/**
 * The new address form: the save button turns from grey to red once name, mobile, area and
 * detail address are all filled in.
 */
class AddressTextWatcher implements TextWatcher {
    final NewAddressActivity activity;

    AddressTextWatcher(NewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check runs on every change, so deleting one character from a filled form turns the
        // button grey again. This watcher only changes the button's background.
        if (activity.isFormComplete()) {
            activity.saveButton.setBackgroundColor(activity.getResources().getColor(R.color.color_red_db384c));
        } else {
            activity.saveButton.setBackgroundResource(R.drawable.bg_button_grey_888);
        }
    }
}
