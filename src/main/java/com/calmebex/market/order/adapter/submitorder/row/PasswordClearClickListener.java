/*
 * Clear icon of the password dialog: empties the password field, and setText also fires the text
 * watchers attached to it, such as the one installed by the show listener.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;
import android.widget.EditText;

class PasswordClearClickListener implements View.OnClickListener {
    PasswordClearClickListener(PasswordDialogShowListener parent, EditText input) {
        super();
        this.parent = parent;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        input.setText("");
    }

    private final PasswordDialogShowListener parent;
    private final EditText input;
}
