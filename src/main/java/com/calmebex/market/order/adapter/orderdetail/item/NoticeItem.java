/*
 * Wraps a list of notices as a single NOTICE row in the order detail list; the list reference is
 * stored as passed, so changes the caller later makes to it show through getNotices.
 */
package com.calmebex.market.order.adapter.orderdetail.item;

import com.calmebex.market.common.bean.newbean.Notice;
import com.calmebex.market.order.adapter.orderdetail.OrderDetailAdapter;
import com.calmebex.market.order.callback.OrderActionListener;

import java.util.ArrayList;

public class NoticeItem extends OrderDetailItem {
    private ArrayList<Notice> notices;

    public NoticeItem(ArrayList<Notice> notices, OrderActionListener handler, int position) {
        super(OrderDetailAdapter.Type.NOTICE, handler, position);

        this.notices = notices;
    }

    public ArrayList<Notice> getNotices() {
        return notices;
    }
}
