package com.calmebex.market.order.activity;

import android.view.View;

/**
 * Clears the prefilled receiver phone the first time it gains focus.
 */
class StoreInfoFocusChangeListener implements View.OnFocusChangeListener {
    final StoredistrictlistInfoActivity activity;

    StoreInfoFocusChangeListener(StoredistrictlistInfoActivity paramStoredistrictlistInfoActivity) {
        this.activity = paramStoredistrictlistInfoActivity;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
        if ((paramBoolean) && (this.activity.phoneModifiable)) {
            // The flag is cleared first, so later focus changes keep what the user typed.
            this.activity.phoneModifiable = false;
            this.activity.receiverPhoneEdit.setText("");
        }
    }
}
