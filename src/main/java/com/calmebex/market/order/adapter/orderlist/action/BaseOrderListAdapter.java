package com.calmebex.market.order.adapter.orderlist.action;

import android.content.Context;

import com.calmebex.market.common.ItemHolder;
import com.calmebex.market.order.adapter.orderlist.item.BaseItem;
import com.lidroid.xutils.BitmapUtils;

/**
 * Holder base that keeps the BitmapUtils passed in and hands it to subclasses through getBitmapUtils.
 */
public abstract class BaseOrderListAdapter extends ItemHolder<BaseItem> {

    private BitmapUtils bitmapUtils;

    public BaseOrderListAdapter(Context context, BitmapUtils bitmapUtils, BaseItem data) {
        super(context, data);
        this.bitmapUtils = bitmapUtils;
    }

    public BitmapUtils getBitmapUtils() {
        return bitmapUtils;
    }

}
