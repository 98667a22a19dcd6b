/*
 * Maps the dialog's toggle button to the password callback by passing the negated state as the
 * visible flag: on asks for plain text and off asks for masked text.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.widget.EditText;

import com.togglebar.ToggleButton;

class PasswordToggleListener implements ToggleButton.OnToggleChanged {
    PasswordToggleListener(PasswordDialogShowListener parent, EditText input) {
        super();
        this.parent = parent;
        this.input = input;
    }

    @Override
    public void onToggle(boolean on) {
        parent.callback.onPasswordFocus(input, !on);
    }

    private final PasswordDialogShowListener parent;
    private final EditText input;
}
