/*
 * Click handler for the title row's share control: when the adapter holds shareInfo, it shares it
 * through the activity, anchored on that row's shareView. With no shareInfo, the click does
 * nothing.
 */
package com.calmebex.market.common.marketing.adapter;

import android.view.View;

class GiftItemClickListener implements View.OnClickListener {
    final MarketingAdapter panel;
    final MarketingAdapter.TitleViewHolder item;

    GiftItemClickListener(MarketingAdapter marketingAdapter, MarketingAdapter.TitleViewHolder titleViewHolder) {
        panel = marketingAdapter;
        item = titleViewHolder;
    }

    @Override
    public void onClick(View view) {
        if (panel.shareInfo != null) {
            panel.activity.share(panel.shareInfo, item.shareView);
        }
    }
}
