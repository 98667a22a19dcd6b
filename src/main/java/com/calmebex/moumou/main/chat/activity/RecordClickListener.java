/*
 * Opens the list of all the user's orders, not only this merchant's, with request code 1003. That
 * code is distinct from the input bar's 1000 to 1002.
 */
package com.calmebex.moumou.main.chat.activity;

import android.view.View;

import com.calmebex.moumou.main.order.activity.MMOrderListActivity;

/** The record button lists all the user's orders to send one to the merchant. */
class RecordClickListener implements View.OnClickListener {
    private final MMChatActivity activity;

    RecordClickListener(MMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MMOrderListActivity.startForAllOrders(activity, 1003);
    }
}
