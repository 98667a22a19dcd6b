/*
 * Forwards a footer click to the footer's click listener, when one is set, along with the footer
 * view and its current state.
 */
package com.calmebex.market.home.view;

import android.view.View;

class HomeFooterClickListener implements View.OnClickListener {

    final HomeFooterView footerView;

    HomeFooterClickListener(HomeFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onClick(View v) {
        if (footerView.clickListener != null) {
            footerView.clickListener.onFooterClick(footerView, footerView.state);
        }
    }
}
