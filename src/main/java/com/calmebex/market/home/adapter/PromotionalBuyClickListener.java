/*
 * Reports an action-button click to the adapter's listener with the Merchandise read from the
 * button's tag at click time, so a recycled button reports the item it was last bound to.
 */
package com.calmebex.market.home.adapter;

import android.view.View;

import com.calmebex.market.common.bean.newbean.Merchandise;

class PromotionalBuyClickListener implements View.OnClickListener {

    final PromotionalAdapter adapter;

    PromotionalBuyClickListener(PromotionalAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Merchandise merch = (Merchandise) v.getTag();
        if (adapter.listener != null) {
            adapter.listener.onItemAction(merch);
        }
    }
}
