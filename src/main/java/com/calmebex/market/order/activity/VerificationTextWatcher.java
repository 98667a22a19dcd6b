/*
 * Enables the confirm view of the VVIP verification dialog only while the input holds non-blank
 * text. It reacts after each change, and the other two callbacks are empty.
 */
package com.calmebex.market.order.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Input watcher of the VVIP verification dialog: confirm is enabled only while a code is typed.
 */
class VerificationTextWatcher implements TextWatcher {
    final VerificationDialogShowListener parent;
    final View confirm;

    VerificationTextWatcher(VerificationDialogShowListener parent, View confirm) {
        this.parent = parent;
        this.confirm = confirm;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed first, so "  " leaves confirm disabled while " 1 " enables it.
        boolean typed = s.toString().trim().length() > 0;
        confirm.setEnabled(typed);
    }
}
