/*
 * Returns one span for every position, whatever the row, so each item fills a single cell of the
 * grid.
 */
package com.calmebex.market.common.marketing.adapter;

import android.support.v7.widget.GridLayoutManager;

/**
 * Span sizes of the sort row's grid: each sort item takes one cell.
 */
class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final MarketingAdapter adapter;

    FullSpanLookup(MarketingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
