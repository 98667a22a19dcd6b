package com.calmebex.market.detail.activity;

import android.os.Handler;
import android.os.Message;

import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.PromotionDetail;

/**
 * Messages of the collocation list: MSG_REFRESH (a quantity changed; obj the combination, arg1 the
 * new quantity) recomputes the combination's prices.
 */
class DiyMessageHandler extends Handler {
    final DiyActivity activity;

    DiyMessageHandler(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == DiyActivity.MSG_REFRESH && msg.obj instanceof PromotionDetail) {
            Merchandise merchandise = activity.merDetailModel.getMerchandise();
            if (merchandise != null) {
                activity.updatePrice((PromotionDetail) msg.obj, merchandise.isMall());
            }
        }
    }
}
