/*
 * Editor action handler. On the keyboard's Done action it clears focus from the number field. In
 * every case it returns false, so the default handling still runs.
 */
package com.calmebex.market.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class NumControlEditorActionListener implements TextView.OnEditorActionListener {
    final NumControl numControl;

    NumControlEditorActionListener(NumControl numControl) {
        this.numControl = numControl;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            numControl.editNum.clearFocus();
        }
        return false;
    }
}
