/*
 * Handles a choice from the long-press menu of a cart item: position 0 asks the row's
 * actionListener to show edit info and position 1 to remove it, each wrapping the parent
 * listener's main in a new EditInfo.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.shopcart.bean.EditInfo;

class LongClickMenuCallback implements MaterialDialog.ListCallback {
    final MerchandiseLongClickListener parent;

    LongClickMenuCallback(MerchandiseLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int pos, CharSequence sequence) {
        // Any other position does nothing, and both cases are skipped when the row has no
        // actionListener.
        switch (pos) {
            case 0:
                if (parent.row.actionListener != null)
                    parent.row.actionListener.showEditInfo(new EditInfo(parent.main));
                break;
            case 1:
                if (parent.row.actionListener != null)
                    parent.row.actionListener.removeEditInfo(new EditInfo(parent.main));
                break;
        }
    }
}
