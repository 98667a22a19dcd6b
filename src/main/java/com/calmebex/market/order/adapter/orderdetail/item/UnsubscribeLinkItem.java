/*
 * Order detail item of type UNSUBSCRIBE that carries a caption and the URL it leads to. Both
 * strings are stored as given, and the handler and position are passed to the base item.
 */
package com.calmebex.market.order.adapter.orderdetail.item;

import com.calmebex.market.order.adapter.orderdetail.OrderDetailAdapter;
import com.calmebex.market.order.callback.OrderActionListener;

/**
 * An unsubscribe entry of a package: its caption and the page it opens.
 */
public class UnsubscribeLinkItem extends OrderDetailItem {
    private final String name;
    private final String url;

    public UnsubscribeLinkItem(String name, String url, OrderActionListener handler, int position) {
        super(OrderDetailAdapter.Type.UNSUBSCRIBE, handler, position);
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
