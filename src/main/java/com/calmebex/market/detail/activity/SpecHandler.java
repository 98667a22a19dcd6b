/*
 * Shows the gift selection tip for SpecificationActivity. Every message shows the same long toast,
 * whatever its what or data fields hold.
 */
package com.calmebex.market.detail.activity;

import android.os.Handler;
import android.os.Message;

import com.calmebex.market.R;
import com.calmebex.market.utils.ToastUtils;

/** Messages of the goods' gift check: a gift must be chosen first. */
class SpecHandler extends Handler {
    /**
     * The screen whose resources give the tip string.
     */
    final SpecificationActivity activity;

    SpecHandler(SpecificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ToastUtils.showLongToast(activity.getResources().getString(R.string.mer_gift_select_tip));
    }
}
