/*
 * Handles taps on a merchandise row's add-to-cart image by passing the row's image view and
 * merchandise to the adapter's OnImageClickListener. The listener is read from the adapter when
 * the tap happens, so one set after binding still receives it. Without a listener or an image
 * view, the tap is ignored.
 */
package com.calmebex.market.account.adapter;

import android.view.View;

import com.calmebex.market.common.bean.newbean.Merchandise;

class MerchandiseImageClickListener implements View.OnClickListener {

    final MerchandiseListAdapter adapter;
    final MerchandiseListAdapter.MerchandiseViewHolder holder;
    final Merchandise merchandise;

    MerchandiseImageClickListener(MerchandiseListAdapter adapter,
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
