package com.calmebex.market.detail;

import android.os.Message;
import android.view.View;

import com.calmebex.market.detail.bean.detail.MerchandiseItem;

/** The spec line of a gift: message 13 with the gift opens the spec screen for it. */
class PrizeSpecClickListener implements View.OnClickListener {
    final MerchandiseInfoView fragment;
    final MerchandiseItem item;

    PrizeSpecClickListener(MerchandiseInfoView fragment, MerchandiseItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Message msg = fragment.mHandler.obtainMessage();
        msg.what = 13;
        msg.obj = item;
        fragment.mHandler.sendMessage(msg);
    }
}
