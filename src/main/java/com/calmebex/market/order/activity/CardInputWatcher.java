/*
 * Extends the shared password watcher so that every change, after the superclass's own handling,
 * also reports the trimmed text to the dialog's callback.
 */
package com.calmebex.market.order.activity;

import android.text.Editable;
import android.view.View;

import com.calmebex.market.order.adapter.submitorder.row.PasswordInputWatcher;

/**
 * Input watcher of the add-card dialog: the clear icon and confirm button show only while a card number is typed, which the dialog's listener keeps.
 */
class CardInputWatcher extends PasswordInputWatcher {
    final CardDialogShowListener parent;

    CardInputWatcher(CardDialogShowListener parent, View clear, View confirm) {
        super(clear, confirm);
        this.parent = parent;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        // Because the text is trimmed, input made only of spaces reaches the callback as an empty
        // string.
        parent.callback.onInput(s.toString().trim());
    }
}
