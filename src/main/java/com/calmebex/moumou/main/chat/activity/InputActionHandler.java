/*
 * Turns the input bar's actions into screens started for a result: the gallery with code 1000, the
 * merchant's order list with 1001 and the satisfaction survey with 1002. These codes must stay
 * distinct from each other and from RecordClickListener's 1003 so that results can be told apart.
 */
package com.calmebex.moumou.main.chat.activity;

import android.content.Intent;

import com.calmebex.moumou.main.chat.view.MMChatInputView;
import com.calmebex.moumou.main.order.activity.MMOrderListActivity;

/** The input's functions: pick pictures, choose one of the merchant's orders, rate the service. */
class InputActionHandler implements MMChatInputView.OnActionListener {
    private final MMChatActivity activity;

    InputActionHandler(MMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPickImage() {
        activity.startActivityForResult(new Intent(activity, MMImgGalleryActivity.class), 1000);
    }

    @Override
    public void onSelectOrder() {
        MMOrderListActivity.startForMerchant(activity, activity.merchantId, 1001);
    }

    @Override
    public void onSatisfaction() {
        activity.startActivityForResult(new Intent(activity, MMSatisfactionActivity.class), 1002);
    }
}
