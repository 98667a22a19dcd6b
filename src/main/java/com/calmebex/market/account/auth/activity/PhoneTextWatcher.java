/*
 * Keeps RegisterActivity's phoneValid flag in step with the phone field and refreshes the register
 * button after each edit.
 */
package com.calmebex.market.account.auth.activity;

import android.text.Editable;

import com.calmebex.market.view.ClearEditText;

class PhoneTextWatcher implements ClearEditText.OnTextChangedListener {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed before counting, so 11 characters with a trailing space still count
        // as valid, while 10 or 12 do not.
        activity.phoneValid = s.toString().trim().length() == 11;
        activity.updateRegisterButton();
    }

    final RegisterActivity activity;

    PhoneTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }
}
