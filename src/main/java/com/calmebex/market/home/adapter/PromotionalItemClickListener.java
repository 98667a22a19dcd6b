/*
 * Row-body click handler created per promotional row with its Merchandise; the switch on sale type
 * has only a default branch, so a click returns without acting.
 */
package com.calmebex.market.home.adapter;

import android.view.View;

import com.calmebex.market.common.bean.newbean.Merchandise;

class PromotionalItemClickListener implements View.OnClickListener {

    final PromotionalAdapter adapter;
    final Merchandise merchandise;

    PromotionalItemClickListener(PromotionalAdapter adapter, Merchandise merchandise) {
        this.adapter = adapter;
        this.merchandise = merchandise;
    }

    @Override
    public void onClick(View v) {
        switch (merchandise.getSaleType()) {
            default:
                return;
        }
    }
}
