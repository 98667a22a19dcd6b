/*
 * Item click handler for the list dialog. It passes the clicked position to the dialog's pick
 * listener when one is set, then dismisses the dialog either way.
 */
package com.calmebex.market.view;

import android.view.View;
import android.widget.AdapterView;

class ListDialogItemClickListener implements AdapterView.OnItemClickListener {
    final ListDialog dialog;

    ListDialogItemClickListener(ListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (dialog.itemListener != null) {
            dialog.itemListener.onItemPick(pos);
        }

        dialog.dismiss();
    }
}
