/*
 * Handles taps on a merchandise row's action button by passing the row's image view and
 * merchandise to the adapter's OnImageClickListener. The listener is read when the tap happens.
 * Nothing happens when no listener is set or the holder has no image view.
 */
package com.calmebex.market.account.adapter;

import android.view.View;

import com.calmebex.market.common.bean.newbean.Merchandise;

class MerchandiseActionClickListener implements View.OnClickListener {

    final MerchandiseListAdapter adapter;
    final MerchandiseListAdapter.MerchandiseViewHolder holder;
    final Merchandise merchandise;

    MerchandiseActionClickListener(MerchandiseListAdapter adapter,
                                   MerchandiseListAdapter.MerchandiseViewHolder holder,
                                   Merchandise merchandise) {
        this.adapter = adapter;
        this.holder = holder;
        this.merchandise = merchandise;
    }

    @Override
    public void onClick(View v) {
        if (adapter.imageClickListener != null && holder.image != null) {
            adapter.imageClickListener.onImageClick(holder.image, merchandise);
        }
    }
}
