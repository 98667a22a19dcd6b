/*
 * Forwards the VVIP password dialog's toggle to the owner's password callback as onPasswordFocus
 * with the state inverted, so an enabled toggle passes false.
 */
package com.calmebex.market.order.activity;

import android.widget.EditText;

import com.togglebar.ToggleButton;

class PasswordToggleListener implements ToggleButton.OnToggleChanged {
    final EditText editText;
    final VvipPasswordDialogShowListener owner;

    PasswordToggleListener(VvipPasswordDialogShowListener owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onToggle(boolean enable) {
        owner.callback.onPasswordFocus(editText, !enable);
    }
}
