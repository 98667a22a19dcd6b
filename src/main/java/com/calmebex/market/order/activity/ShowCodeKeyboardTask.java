/*
 * Runnable that asks the input method service, obtained through the owner activity's mContext, to
 * show the soft keyboard implicitly for the verification-code field; it is posted with a delay
 * after the dialog shows.
 */
package com.calmebex.market.order.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowCodeKeyboardTask implements Runnable {
    final EditText editText;
    final VerificationDialogShowListener owner;

    ShowCodeKeyboardTask(VerificationDialogShowListener owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) owner.activity.mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
