/*
 * Sends a tap on the package screen's more button to SetActivity.showPopupWindow().
 */
package com.calmebex.market.detail.activity;

import android.view.View;

/** The "more" button of the package screen opens its menu. */
class SetDialogClickListener implements View.OnClickListener {
    final SetActivity activity;

    SetDialogClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPopupWindow();
    }
}
