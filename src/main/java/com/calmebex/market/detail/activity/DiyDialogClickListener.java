package com.calmebex.market.detail.activity;

import android.view.View;

/** The "more" button of the collocation screen opens its menu. */
class DiyDialogClickListener implements View.OnClickListener {
    final DiyActivity activity;

    DiyDialogClickListener(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPopupWindow();
    }
}
