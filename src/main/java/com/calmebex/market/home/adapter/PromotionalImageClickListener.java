/*
 * Handles the cart icon: on click it measures the captured picture's current position in the
 * window. It then passes the picture, the item and that position to the adapter's listener.
 */
package com.calmebex.market.home.adapter;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.common.bean.newbean.Merchandise;

class PromotionalImageClickListener implements View.OnClickListener {

    final PromotionalAdapter adapter;
    final SimpleDraweeView imageView;
    final Merchandise merchandise;
    PromotionalImageClickListener(PromotionalAdapter adapter, SimpleDraweeView imageView, Merchandise merchandise){
        this.adapter = adapter;
        this.imageView=imageView;
        this.merchandise = merchandise;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null && imageView != null) {
            int location[] = new int[2];
            // Measured at click time rather than at bind time, since the row may have moved since;
            // location holds x then y.
            imageView.getLocationInWindow(location);
            adapter.listener.onImageAddToCart(imageView, merchandise, location);
        }
    }
}
