/*
 * Forwards a click on a row's pay layout to the adapter's ItemActionListener with the item bound
 * at creation. It acts the same as the pay button listener and does nothing when no listener is
 * set.
 */
package com.calmebex.market.shopcart.adapter;

import android.view.View;

import com.calmebex.market.shopcart.bean.PopListItem;

class ChooseItemPayListener implements View.OnClickListener {
    final ChooseItemAdapter owner;
    final PopListItem item;

    ChooseItemPayListener(ChooseItemAdapter owner, PopListItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (owner.itemListener != null) {
            owner.itemListener.onItemAction(item);

        }
    }
}
