/*
 * Delete callback that redraws the list after a card toggle. onDelete posts a
 * NotifyDataSetChangedTask on the item's view to run 200 ms later, and onClear does nothing.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.order.bean.VVIPCardDetailBean;

class VVIPCardRefreshCallback implements VVIPCardSelectionDelFragment.DelCallback {
    final VVIPCardSelectionDelFragment.DelCardAdapter adapter;
    final VVIPCardSelectionDelFragment.DelCardViewHolder holder;

    VVIPCardRefreshCallback(VVIPCardSelectionDelFragment.DelCardAdapter adapter,
                            VVIPCardSelectionDelFragment.DelCardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onDelete(final VVIPCardDetailBean.VVIPCardDetail item) {
        // Posted on the item view, so the refresh runs on the UI thread after the click handler
        // has returned, not inside it.
        holder.getItemView().postDelayed(new NotifyDataSetChangedTask(this), 200);
    }

    @Override
    public void onClear() {
        // Do nothing
    }
}
