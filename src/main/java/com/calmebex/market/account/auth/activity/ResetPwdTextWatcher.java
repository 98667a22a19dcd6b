/*
 * Enables ResetPwdActivity's next-step control while the watched field holds at least one
 * character and disables it when the field is emptied. Only afterTextChanged acts, and the other
 * two hooks do nothing.
 */
package com.calmebex.market.account.auth.activity;

import android.text.Editable;

import com.calmebex.market.view.ClearEditText;

class ResetPwdTextWatcher implements ClearEditText.OnTextChangedListener {
    final ResetPwdActivity activity;

    ResetPwdTextWatcher(final ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length is not trimmed, so a field holding only spaces still enables the step.
        activity.setNextStepEnabled(s.length() > 0);
    }
}
