/*
 * Enables the submit button of SetPayPasswordActivity only when the phone, auth-code and
 * pay-password fields are all non-blank after trimming and the edited text is not empty. When the
 * phone is already bound, the phone field is not checked.
 */
package com.calmebex.market.order.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.torsano.lib.core.cache.StringHelper;

class PayPwdTextWatcher implements TextWatcher {
    final SetPayPasswordActivity activity;

    PayPwdTextWatcher(SetPayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean bool3 = StringHelper.getInstance().isNotEmpty(activity.phoneInput.getText().toString().trim());
        boolean bool1;
        // With a bound phone, the phone field is not required
        if (activity.isBindPhone == 1) {
            bool1 = true;
        } else {
            bool1 = bool3;
        }
        // bool3 is reused here for the auth-code check, after the phone result has already been
        // copied into bool1.
        bool3 = StringHelper.getInstance().isNotEmpty(activity.authCodeInput.getText().toString().trim());
        boolean bool2 = StringHelper.getInstance().isNotEmpty(activity.payPasswordInput.getText().toString().trim());
        if ((bool1) && (bool3) && (bool2)) {
            // This last check reads the watched field's raw, untrimmed text, while the three
            // checks above use trimmed text.
            activity.submitButton.setEnabled(!s.toString().equals(""));
            return;
        }
        activity.submitButton.setEnabled(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
