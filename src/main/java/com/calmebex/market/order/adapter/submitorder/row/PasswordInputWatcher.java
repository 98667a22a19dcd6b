/*
 * Updates two views after each edit, based on whether the trimmed text is non-empty.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Input watcher of the password dialog: the clear icon and confirm button show only while a password is typed.
 * The VVIP card password and add-card dialogs' watchers extend it.
 */
public class PasswordInputWatcher implements TextWatcher {
    final View clear;
    final View confirm;

    PasswordInputWatcher(PasswordDialogShowListener parent, View clear, View confirm) {
        this(clear, confirm);
    }

    /**
     * Protected so that subclasses can pass the two views directly.
     */
    protected PasswordInputWatcher(View clear, View confirm) {
        this.clear = clear;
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
        // Trimming means blanks alone count as empty: "  " hides the clear icon and disables
        // confirm, while " 12 " shows the icon and enables confirm.
        boolean typed = s.toString().trim().length() > 0;
        clear.setVisibility(typed ? View.VISIBLE : View.GONE);
        confirm.setEnabled(typed);
    }
}
