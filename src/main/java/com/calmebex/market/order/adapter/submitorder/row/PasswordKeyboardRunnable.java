/*
 * Requests the soft keyboard for the password field through the row's context. SHOW_IMPLICIT marks
 * the request as not made directly by the user, so the input method may decline it. The show
 * listener posts this with a delay.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class PasswordKeyboardRunnable implements Runnable {
    PasswordKeyboardRunnable(PasswordDialogShowListener parent, EditText input) {
        super();
        this.parent = parent;
        this.input = input;
    }

    @Override
    public void run() {
        InputMethodManager methodManager = (InputMethodManager) parent.owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        methodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }

    private final PasswordDialogShowListener parent;
    private final EditText input;
}
