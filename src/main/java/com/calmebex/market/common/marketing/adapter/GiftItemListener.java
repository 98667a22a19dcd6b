/*
 * Gift click callback that loads the tapped gift's image into the activity's giftImage view using
 * the adapter's image loader, then shows that view with a duration argument of 300.
 * PhotoTapListener fades it out again.
 */
package com.calmebex.market.common.marketing.adapter;

import com.calmebex.market.common.marketing.bean.GiftInfoItem;
import com.calmebex.market.utils.ViewAnimUtils;

class GiftItemListener implements GiftAdapter.OnGiftClickListener {
    final MarketingAdapter panel;

    GiftItemListener(MarketingAdapter marketingAdapter) {
        panel = marketingAdapter;
    }

    @Override
    public void onGiftClick(GiftInfoItem giftInfoItem) {
        panel.imageLoader.display(panel.activity.giftImage, giftInfoItem.imageUrl);
        ViewAnimUtils.showView(panel.activity.giftImage, 300);
    }
}
