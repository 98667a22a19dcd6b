/*
 * Span size lookup that gives every adapter position a single span, one grid cell each.
 */
package com.calmebex.market.common.marketing.adapter;

import android.support.v7.widget.GridLayoutManager;

class AdapterSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final MarketingAdapter panel;

    AdapterSpanLookup(MarketingAdapter marketingAdapter) {
        panel = marketingAdapter;
    }

    @Override
    public int getSpanSize(int i) {
        return 1;
    }
}
