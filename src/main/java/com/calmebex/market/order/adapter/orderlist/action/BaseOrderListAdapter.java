package com.calmebex.market.order.adapter.orderlist.action;

import android.content.Context;

import com.calmebex.market.common.ItemHolder;
import com.calmebex.market.order.adapter.orderlist.item.BaseItem;
import com.lidroid.xutils.a_2;

/**
 * Holder base that keeps the a_2 passed in and hands it to subclasses through getBitmapUtils.
 */
public abstract class BaseOrderListAdapter extends ItemHolder<BaseItem> {

    private a_2 bitmapUtils;

    public BaseOrderListAdapter(Context context, a_2 bitmapUtils, BaseItem data) {
        super(context, data);
        this.bitmapUtils = bitmapUtils;
    }

    public a_2 getBitmapUtils() {
        return bitmapUtils;
    }

}
