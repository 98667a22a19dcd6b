/*
 * Toggles one warranty item's selection on click; turning it on clears every other item, and the
 * adapter then redraws every row.
 */
package com.calmebex.market.detail.adapter;

import android.view.View;

import com.calmebex.market.detail.bean.detail.WarrantyItem;

class WarrantyItemClickListener implements View.OnClickListener {

    final WarrantyItemAdapter adapter;
    final WarrantyItem item;
    final int index;

    WarrantyItemClickListener(WarrantyItemAdapter adapter, WarrantyItem item, int index) {
        this.adapter = adapter;
        this.item = item;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Turning a selected item off leaves every other item as it was.
        item.setSelected(!item.isSelected());
        if (item.isSelected()) {
            for (int j = 0; j < adapter.list.size(); j++) {
                if (j != index) {
                    adapter.list.get(j).setSelected(false);
                }
            }
        }
        // Redraws so getView repaints colors and backgrounds from the new flags.
        adapter.notifyDataSetChanged();
    }

}
