/*
 * Gives each grid position the span count that the adapter's getViewTypeAt returns, so that value
 * must lie between 1 and the grid's span count.
 */
package com.calmebex.market.home.fragment;

import android.support.v7.widget.GridLayoutManager;

class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HomeFragment controller;

    HomeSpanSizeLookup(HomeFragment controller) {
        this.controller = controller;
    }

    @Override // android.support.v7.widget.GridLayoutManager.SpanSizeLookup
    public int getSpanSize(int position) {
        return this.controller.adapter.getViewTypeAt(position);
    }
}
