/*
 * Requests the soft keyboard for the card number field, using the adapter's activity to get the
 * InputMethodManager. CardDialogShowListener posts this 250 ms after the dialog appears.
 */
package com.calmebex.market.order.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class DialogShowKeyboardRunnable implements Runnable {
    final EditText editText;
    final CardDialogShowListener parent;

    DialogShowKeyboardRunnable(CardDialogShowListener parent, EditText editText) {
        this.parent = parent;
        this.editText = editText;
    }

    /**
     * SHOW_IMPLICIT marks the request as not made directly by the user.
     */
    @Override
    public void run() {
        ((InputMethodManager) parent.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
