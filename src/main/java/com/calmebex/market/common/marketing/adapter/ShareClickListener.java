/*
 * Reads adapter.shareInfo and holder.shareView at click time, not when the listener is made, and
 * passes both to share on the adapter's activity.
 */
package com.calmebex.market.common.marketing.adapter;

import android.view.View;

/**
 * The title row's share button: shares what the adapter was last given by setShareInfo.
 */
class ShareClickListener implements View.OnClickListener {
    final MarketingAdapter adapter;
    final MarketingAdapter.TitleViewHolder holder;

    ShareClickListener(MarketingAdapter adapter, MarketingAdapter.TitleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.share(adapter.shareInfo, holder.shareView);
    }
}
