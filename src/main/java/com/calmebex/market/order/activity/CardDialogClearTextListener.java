/*
 * Click handler for the add-card dialog's clear icon. It empties the one text field it was built
 * with.
 */
package com.calmebex.market.order.activity;

import android.view.View;
import android.widget.EditText;

class CardDialogClearTextListener implements View.OnClickListener {
    /**
     * The field to clear, fixed when the listener is created.
     */
    final EditText editText;
    final CardDialogShowListener parent;

    CardDialogClearTextListener(CardDialogShowListener parent, EditText editText) {
        this.parent = parent;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // Clearing goes through setText, so any text watchers on the field also fire.
        editText.setText("");
    }
}
