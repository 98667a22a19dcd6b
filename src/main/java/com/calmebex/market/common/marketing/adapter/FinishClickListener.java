/*
 * Click handler that finishes the activity that owns the marketing adapter, reached through the
 * adapter's activity field.
 */
package com.calmebex.market.common.marketing.adapter;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MarketingAdapter panel;

    FinishClickListener(MarketingAdapter marketingAdapter) {
        panel = marketingAdapter;
    }

    @Override
    public void onClick(View view) {
        panel.activity.finish();
    }
}
