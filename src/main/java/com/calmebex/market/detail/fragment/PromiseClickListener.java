/*
 * Click listener for the service promise row; it opens the promise detail page for the
 * MarketService captured when bind attached it.
 */
package com.calmebex.market.detail.fragment;

import android.view.View;

import com.calmebex.market.detail.bean.detail.MarketService;

class PromiseClickListener implements View.OnClickListener {
    final ServiceFragment fragment;
    final MarketService service;

    PromiseClickListener(ServiceFragment fragment, MarketService service) {
        this.fragment = fragment;
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        fragment.openServicePromisePage(service);
    }
}
