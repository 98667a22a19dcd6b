/*
 * Empties the order search field when its clear button is tapped.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener{
    final OrderNoticeHolder holder;
    final OrderNoticeHolder.SearchViewHolder viewHolder;

    ClearSearchClickListener(OrderNoticeHolder holder, OrderNoticeHolder.SearchViewHolder viewHolder) {
        this.holder = holder;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // setText notifies the field's text watchers, so clearing is seen like any user edit.
        viewHolder.searchEdit.setText("");
    }
}
