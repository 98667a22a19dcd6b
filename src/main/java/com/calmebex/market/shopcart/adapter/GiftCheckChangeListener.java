/*
 * Writes a checkbox's new state into one gift's merchandise as 1 or 0, then passes the adapter's
 * whole gift list to the selection listener when one is set.
 */
package com.calmebex.market.shopcart.adapter;

import android.widget.CompoundButton;

import com.calmebex.market.shopcart.bean.ShopcartMerchandiseOther;

class GiftCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ChooseGiftAdapter adapter;
    /**
     * Held directly, so the write goes to the object that was bound in getView.
     */
    final ShopcartMerchandiseOther merchandise;

    GiftCheckChangeListener(ChooseGiftAdapter adapter,
                            ShopcartMerchandiseOther merchandise) {
        this.adapter = adapter;
        this.merchandise = merchandise;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        merchandise.setIs_check(isChecked ? 1 : 0);
        if (adapter.selectionListener != null)
            adapter.selectionListener.onSelectionChanged(adapter.gifts);
    }
}
