/*
 * Handles a row tap in the campaign dialog. It moves the adapter highlight to the tapped position.
 * When a callback is set, it also sends a one-element list that pairs the dialog's merchandise
 * sequence with that row's camp sequence, then closes the dialog.
 */
package com.calmebex.market.shopcart.cart;

import android.view.View;
import android.widget.AdapterView;

import com.calmebex.market.common.bean.newbean.ShopcartRow;

import java.util.ArrayList;

class CampItemClickListener implements AdapterView.OnItemClickListener {
    final CampChooseDialog dialog;

    CampItemClickListener(CampChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        dialog.adapter.setSelectedIndex(position);
        dialog.adapter.notifyDataSetChanged();
        // Without a callback, the tap only moves the highlight and the dialog stays open.
        if (dialog.callback != null) {
            ArrayList<ShopcartRow> selectedRows = new ArrayList<>();
            selectedRows.add(new ShopcartRow(dialog.merchandiseSeq, dialog.camp_data.get(position).getCamp_seq()));
            dialog.callback.updateSelectedRows(selectedRows);

            dialog.dismiss();
        }
    }
}
