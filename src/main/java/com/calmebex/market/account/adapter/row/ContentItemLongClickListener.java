/*
 * On a long press outside edit mode, when a listener is set, asks that listener to remove the
 * row's merchandise sequence from the history and consumes the press.
 */
package com.calmebex.market.account.adapter.row;

import android.view.View;

class ContentItemLongClickListener  implements View.OnLongClickListener{
    final FootprintContentRow row;

    ContentItemLongClickListener(FootprintContentRow row) {
        this.row = row;
    }

    @Override
    public boolean onLongClick(View v) {
        if (row.listener != null && !row.editMode) {
            row.listener.onHistoryRemoved(row.merchandise.getSm_seq());
            return true;
        }
        // Otherwise returns false, so the long press is not consumed.
        return false;
    }
}
