/*
 * Tap listener for the enlarged gift image: a tap on the photo or outside it fades giftImage out
 * with a duration argument of 300. This closes the image that GiftItemListener opens.
 */
package com.calmebex.market.common.marketing.activity;

import android.view.View;

import com.calmebex.market.utils.ViewAnimUtils;

class PhotoTapListener implements com.photoview.PhotoViewAttacher.OnPhotoTapListener {
    final MarketingActivity activity;

    PhotoTapListener(MarketingActivity marketingActivity) {
        activity = marketingActivity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        ViewAnimUtils.hideWithFade(activity.giftImage, 300);
    }

    @Override
    public void onOutsidePhotoTap() {
        ViewAnimUtils.hideWithFade(activity.giftImage, 300);
    }
}
