/*
 * Keeps the phone field's tag in step with what the user types, but ignores any text that still
 * holds the mask character.
 */
package com.calmebex.market.order.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The edit form shows the stored mobile masked and keeps the full number in the field's tag; once
 * the user types, the typed text is the number, so the tag follows the field's text.
 */
class AddressPhoneTextWatcher implements TextWatcher {
    final AddressEditActivity activity;

    AddressPhoneTextWatcher(AddressEditActivity activity) {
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
        String text = s.toString();
        // Text with an asterisk, such as 12**34, is still the masked display, so the tag keeps the
        // stored full number. Any text without one, even empty text, replaces the tag.
        if (!text.contains("*")) {
            activity.phoneEdit.setTag(text);
        }
    }
}
