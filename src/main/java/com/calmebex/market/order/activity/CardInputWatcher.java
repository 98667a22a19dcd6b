package com.calmebex.market.order.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Input watcher of the add-card dialog: the clear icon and confirm button show only while a card number is typed, which the dialog's listener keeps.
 */
class CardInputWatcher implements TextWatcher {
    final CardDialogShowListener parent;
    final View clear;
    final View confirm;

    CardInputWatcher(CardDialogShowListener parent, View clear, View confirm) {
        this.parent = parent;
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
        boolean typed = s.toString().trim().length() > 0;
        clear.setVisibility(typed ? View.VISIBLE : View.GONE);
        confirm.setEnabled(typed);
        parent.callback.onInput(s.toString().trim());
    }
}
