/*
 * Handles the choice made in the long-press dialog. Index 0, the first listed item, wraps the
 * row's collocation in a new EditInfo for showEditInfo. Index 1 wraps it for removeEditInfo. Any
 * other index, or a missing callback, does nothing.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.shopcart.bean.EditInfo;

class RowDialogCallback implements MaterialDialog.ListCallback {
    final RowLongClickListener owner;

    RowDialogCallback(RowLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        switch (which) {
            case 0:
                if (owner.item.listener != null) {
                    owner.item.listener.showEditInfo(new EditInfo(owner.item.collocation));
                }
                break;
            case 1:
                if (owner.item.listener != null) {
                    owner.item.listener.removeEditInfo(new EditInfo(owner.item.collocation));
                }
                break;
        }
    }
}
