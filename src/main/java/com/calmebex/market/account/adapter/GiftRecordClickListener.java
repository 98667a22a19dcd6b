/*
 * Opens the merchandise detail screen for a coupon gift record. At click time it looks up the
 * record in the adapter's list by the stored position and passes the record's smseq. It casts the
 * adapter's context to an Activity, so that context must be one.
 */
package com.calmebex.market.account.adapter;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.account.bean.NetCouponGiftListitem;
import com.calmebex.market.detail.activity.MerDetailActivity;

class GiftRecordClickListener implements View.OnClickListener {
    final CouponGiftAdapter adapter;
    final int               position;

    GiftRecordClickListener(CouponGiftAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NetCouponGiftListitem couponGiftItem = adapter.list.get(position);
        MerDetailActivity.launch((Activity) adapter.context, couponGiftItem.smseq);

    }
}
