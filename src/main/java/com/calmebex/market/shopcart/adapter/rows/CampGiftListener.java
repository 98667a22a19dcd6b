/*
 * Click handler that asks the camp row's callback to show the camp's gift list, passing camp_seq
 * along; nothing happens when the row has no listener.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

class CampGiftListener implements View.OnClickListener {

    final CampRow holder;

    CampGiftListener(CampRow holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.showGiftItems(
                    holder.camp_info.getCamp_gift_list(),
                    holder.camp_info.getCamp_seq());
        }
    }
}
