/*
 * Footer click listener for the home list: a click with position 2 puts the adapter's footer into
 * its loading state, using the fragment's activity, and then calls isFooterVisible on the
 * fragment.
 */
package com.calmebex.market.home.fragment;

import android.view.View;

import com.calmebex.market.home.view.HomeFooterView;

class FooterRetryClickListener implements HomeFooterView.FooterClickListener {
    final HomeFragment controller;

    FooterRetryClickListener(HomeFragment controller) {
        this.controller = controller;
    }

    @Override // com.calmebex.market.home.view.HomeFooterView.FooterClickListener
    public void onFooterClick(View view, int position) {
        // Any other position value does nothing.
        if (position == 2) {
            this.controller.adapter.getFooterView().showLoading(this.controller.getActivity());
            this.controller.isFooterVisible();
        }
    }
}
