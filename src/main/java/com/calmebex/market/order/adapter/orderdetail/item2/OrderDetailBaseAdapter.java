/*
 * Common base for the order detail row adapters; it binds each adapter to an OrderDetailItem
 * through ItemHolder.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.content.Context;

import com.calmebex.market.common.ImageUrlResizer;
import com.calmebex.market.common.ItemHolder;
import com.calmebex.market.order.adapter.orderdetail.item.OrderDetailItem;

public abstract class OrderDetailBaseAdapter extends ItemHolder<OrderDetailItem> {
    public OrderDetailBaseAdapter(Context context, OrderDetailItem holder) {
        super(context, holder);
    }

    /**
     * Subclasses call this to route non-picture text through ImageUrlResizer; picture text stays
     * as given.
     */
    protected String formatText(String text, boolean isPic) {
        return isPic ? text : ImageUrlResizer.passThrough(text);
    }
}
