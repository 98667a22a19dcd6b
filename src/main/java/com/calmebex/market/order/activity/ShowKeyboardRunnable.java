/*
 * Brings the soft keyboard back to the card number field after a refresh. It is posted 250 ms
 * after AddCardResultCallback.onRefresh and reaches the activity through the parent chain to the
 * adapter.
 */
package com.calmebex.market.order.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardRunnable implements Runnable {
    final EditText editText;
    final AddCardResultCallback parent;

    ShowKeyboardRunnable(AddCardResultCallback parent, EditText editText) {
        this.parent = parent;
        this.editText = editText;
    }

    /**
     * parent.parent.parent.owner goes from AddCardResultCallback to AddCardDialogCallback, then to
     * AddCardClickListener, then to the adapter.
     */
    @Override
    public void run() {
        ((InputMethodManager) parent.parent.parent.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
