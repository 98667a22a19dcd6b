/*
 * Shows a long toast with the gift selection tip for every message, whatever its what or payload.
 */
package com.calmebex.market.detail.fragment;

import android.os.Handler;
import android.os.Message;

import com.calmebex.market.R;
import com.calmebex.market.utils.ToastUtils;

class GiftTipHandler extends Handler{

    final MerchandiseBottomBar detailFragment;

    GiftTipHandler(MerchandiseBottomBar detailFragment) {
        // The no-argument Handler constructor binds the handler to the looper of the thread that
        // creates it.
        super();
        this.detailFragment = detailFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        ToastUtils.showLongToast(detailFragment.getResources().getString(R.string.mer_gift_select_tip));
    }
}
