/*
 * Keeps the order search box in step with its text: every edit toggles the clear button, and when
 * the box is emptied an empty search goes to the order state listener that the holder reaches.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The order search box: the clear button shows while there is text, and clearing the box goes back
 * from the search results to the plain order list.
 */
class SearchTextWatcher implements TextWatcher {
    final OrderNoticeHolder holder;
    final OrderNoticeHolder.SearchViewHolder viewHolder;

    SearchTextWatcher(OrderNoticeHolder holder, OrderNoticeHolder.SearchViewHolder viewHolder) {
        this.holder = holder;
        this.viewHolder = viewHolder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean empty = s.length() == 0;
        viewHolder.clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            // Only an emptied box sends a search. Typing text starts no search here, so the
            // watcher only takes the list back to its plain state.
            holder.getHolder().getOrderStateListener().onSearch("");
        }
    }
}
