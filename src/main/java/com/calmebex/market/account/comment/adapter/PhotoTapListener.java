/*
 * Finishes the image pager's host activity on any tap, on the photo or outside it, so the pager's
 * context must be an Activity.
 */
package com.calmebex.market.account.comment.adapter;

import android.app.Activity;
import android.view.View;

class PhotoTapListener implements com.photoview.PhotoViewAttacher.OnPhotoTapListener {
    final ImagePagerAdapter pager;

    PhotoTapListener(ImagePagerAdapter pager) {
        this.pager = pager;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((Activity) pager.mContext).finish();
    }

    @Override
    public void onOutsidePhotoTap() {
        ((Activity) pager.mContext).finish();
    }
}
