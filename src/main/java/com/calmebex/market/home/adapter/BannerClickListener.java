/*
 * Click handler that passes a tapped grid cell on to the listener currently held by
 * TreasureAdapter.
 */
package com.calmebex.market.home.adapter;

import android.view.View;

import com.calmebex.market.home.bean.HomeBanner;

class BannerClickListener implements View.OnClickListener {

    final TreasureAdapter adapter;
    final int position;

    BannerClickListener(TreasureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            // The banner comes from the view tag set during binding, and the listener is read at
            // click time, so a later setClickListener takes effect.
            adapter.clickListener.onItemClick((HomeBanner) v.getTag(),position);
        }
    }
}
