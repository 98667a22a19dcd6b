/*
 * Forwards a click on a row's pay button to the adapter's ItemActionListener, passing the item
 * bound when the listener was created; it does nothing when no listener is set.
 */
package com.calmebex.market.shopcart.adapter;

import android.view.View;

import com.calmebex.market.shopcart.bean.PopListItem;

class ChooseItemButtonListener implements View.OnClickListener {
    final ChooseItemAdapter owner;
    final PopListItem item;

    ChooseItemButtonListener(ChooseItemAdapter  owner,PopListItem item) {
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
