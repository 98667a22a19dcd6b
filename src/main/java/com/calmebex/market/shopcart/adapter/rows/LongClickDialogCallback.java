/*
 * Routes the long-press dialog's selection by index to the row's action callback, wrapping the
 * source item in a new EditInfo; nothing happens when the row has no callback.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.shopcart.bean.EditInfo;

class LongClickDialogCallback implements MaterialDialog.ListCallback {
    final ItemLongClickListener owner;

    LongClickDialogCallback(ItemLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        // Index 0 goes to showEditInfo and index 1 to removeEditInfo; any other index is ignored.
        switch (which) {
            case 0:
                if (owner.row.actionListener != null) {
                    owner.row.actionListener.showEditInfo(new EditInfo(owner.row.sourceItem));
                }
                break;
            case 1:
                if (owner.row.actionListener != null) {
                    owner.row.actionListener.removeEditInfo(new EditInfo(owner.row.sourceItem));
                }
                break;

        }
    }
}
