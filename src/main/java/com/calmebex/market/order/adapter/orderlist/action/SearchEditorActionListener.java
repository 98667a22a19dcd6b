/*
 * Turns the keyboard's search action in the order search field into a search request carrying the
 * field's current text.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final OrderNoticeHolder holder;

    SearchEditorActionListener(OrderNoticeHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Focus is cleared first; empty text is still sent as the key.
            v.clearFocus();
            String key = v.getText().toString();
            if (holder.getHolder() != null && holder.getHolder().getOrderStateListener() != null) {
                holder.getHolder().getOrderStateListener().onSearch(key);
            }
            return true;
        }
        // Other actions return false so the field handles them as usual.
        return false;
    }
}
