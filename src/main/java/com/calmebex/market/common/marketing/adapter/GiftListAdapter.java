/*
 * Passes a gift list to GiftAdapter and keeps the orientation flag, which is final once the
 * adapter is built.
 */
package com.calmebex.market.common.marketing.adapter;

import android.content.Context;

import com.calmebex.market.common.marketing.bean.GiftInfo;

/**
 * The gift list of the bottom gift screen: the gifts of one GiftInfo, shown empty when there is
 * none. horizontal tells that the list runs across the screen.
 */
public class GiftListAdapter extends GiftAdapter {
    final boolean horizontal;

    public GiftListAdapter(Context context, GiftInfo giftInfo, boolean horizontal) {
        // A null GiftInfo is swapped for a new empty one, so GiftAdapter never receives null.
        super(context, giftInfo == null ? new GiftInfo() : giftInfo);
        this.horizontal = horizontal;
    }
}
