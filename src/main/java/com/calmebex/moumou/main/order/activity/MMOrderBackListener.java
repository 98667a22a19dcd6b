/*
 * Finishes the order list screen when the view it is set on is clicked.
 */
package com.calmebex.moumou.main.order.activity;

import android.view.View;

/** The back button of the order list. */
class MMOrderBackListener implements View.OnClickListener {
    private final MMOrderListActivity activity;

    MMOrderBackListener(MMOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
