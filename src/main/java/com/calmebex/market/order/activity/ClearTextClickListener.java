/*
 * Handles a click on the VVIP password dialog's clear icon by emptying the bound EditText, which
 * also fires any text watchers attached to that field.
 */
package com.calmebex.market.order.activity;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener implements View.OnClickListener {
    final EditText editText;
    final VvipPasswordDialogShowListener owner;

    ClearTextClickListener(VvipPasswordDialogShowListener owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.setText("");
    }
}
