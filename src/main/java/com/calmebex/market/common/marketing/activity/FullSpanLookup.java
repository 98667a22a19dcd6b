/*
 * Span size lookup that gives every grid position exactly one span, so each item occupies a single
 * cell.
 */
package com.calmebex.market.common.marketing.activity;

import android.support.v7.widget.GridLayoutManager;

class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final MarketingActivity activity;

    FullSpanLookup(MarketingActivity marketingActivity) {
        activity = marketingActivity;
    }

    @Override
    public int getSpanSize(int pos) {
        return 1;
    }
}
