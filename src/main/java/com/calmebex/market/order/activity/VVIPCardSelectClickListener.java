/*
 * Toggles one card's selected flag on click and keeps the holder's card list in step. The card is
 * added when it becomes selected and removed when it is cleared, and the toggle is then reported
 * through onDelete.
 */
package com.calmebex.market.order.activity;

import android.view.View;

import com.calmebex.market.order.bean.VVIPCardDetailBean;

class VVIPCardSelectClickListener implements View.OnClickListener {
    final VVIPCardSelectionDelFragment.DelCardViewHolder.DelNormalHolder holder;
    final VVIPCardDetailBean.VVIPCardDetail detail;
    final VVIPCardSelectionDelFragment.DelCallback callback;

    VVIPCardSelectClickListener(VVIPCardSelectionDelFragment.DelCardViewHolder.DelNormalHolder holder,
                                VVIPCardDetailBean.VVIPCardDetail detail,
                                VVIPCardSelectionDelFragment.DelCallback callback) {
        this.holder = holder;
        this.detail = detail;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Example: an unselected card becomes selected and is appended, and a second click clears
        // it and removes it. The list matches the flags only if they agreed before the click.
        detail.setSelected(!detail.isSelected());
        if (detail.isSelected()) {
            holder.getCards().add(detail);
        } else {
            holder.getCards().remove(detail);
        }
        // With a null callback only the flag and the list change.
        if (callback != null) callback.onDelete(detail);
    }
}
