/*
 * Clears the receiver phone field the first time it gains focus while phoneModifiable is set. It
 * then clears the flag, so later focus changes keep whatever the user typed.
 */
package com.calmebex.market.order.activity;

import android.view.View;

class StoreInfoFocusChangeListener implements View.OnFocusChangeListener {
    final StoredistrictlistInfoActivity activity;

    StoreInfoFocusChangeListener(StoredistrictlistInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if ((hasFocus) && (this.activity.phoneModifiable)) {
            this.activity.phoneModifiable = false;
            this.activity.receiverPhoneEdit.setText("");
        }
    }
}
