/*
 * Handles the chosen entry of the long-press edit menu for the suggested item of the row reached
 * through the LongPressMenuListener. The first entry shows that item's edit info and the second
 * removes it.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.shopcart.bean.EditInfo;

class EditDialogListener implements MaterialDialog.ListCallback {

    final LongPressMenuListener holder ;

    EditDialogListener(LongPressMenuListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        // Positions follow the menu's list order. Any other position does nothing, and so does a
        // null callback. Each call builds a new EditInfo from the suggested item.
        switch (position) {
            case 0:
                if(holder.row.callback != null) {
                    holder.row.callback.showEditInfo(new EditInfo(holder.row.suggestItem));
                }
                break;
            case 1:
                if(holder.row.callback != null) {
                    holder.row.callback.removeEditInfo(new EditInfo(holder.row.suggestItem));
                }
                break;
        }
    }

}
