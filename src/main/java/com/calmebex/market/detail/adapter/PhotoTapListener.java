/*
 * Closes the photo viewer when the photo is tapped. It finishes the adapter's context as an
 * Activity and replaces the exit transition with the fade-out animation. Taps outside the photo
 * are ignored.
 */
package com.calmebex.market.detail.adapter;

import android.app.Activity;
import android.view.View;

import com.calmebex.market.R;

class PhotoTapListener implements com.photoview.PhotoViewAttacher.OnPhotoTapListener {
    final PhotoPagerAdapter adapter;

    PhotoTapListener(PhotoPagerAdapter photoPagerAdapter) {
        this.adapter = photoPagerAdapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((Activity) adapter.context).finish();
        ((Activity) adapter.context).overridePendingTransition(R.anim.self, R.anim.activity_fade_out);
    }

    @Override
    public void onOutsidePhotoTap() {
    }
}
