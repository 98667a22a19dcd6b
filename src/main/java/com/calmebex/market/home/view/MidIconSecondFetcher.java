/*
 * Receives the middle icon's pressed-state bitmap from an asynchronous fetch, stores it on the
 * icon and rebuilds the icon's state drawable from the normal and pressed bitmaps.
 */
package com.calmebex.market.home.view;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.galnozo.util.BitmapFetcher;

class MidIconSecondFetcher implements BitmapFetcher.IFetcher {
    final HomeMidIconView midIconView;

    MidIconSecondFetcher(HomeMidIconView midIconView) {
        this.midIconView = midIconView;
    }

    @Override
    public void onSuccess(@Nullable Bitmap bitmap, boolean isAnim) {
        midIconView.pressedBitmap = bitmap;
        midIconView.setImageDrawable(midIconView.buildStateDrawable(midIconView.normalBitmap, midIconView.pressedBitmap));
    }

    @Override
    public void onFail(boolean clear) {
        // On failure the previous pressed bitmap is kept unless clear is set; the drawable is
        // rebuilt either way so it matches the current pair.
        if (clear) {
            midIconView.pressedBitmap = null;
        }
        midIconView.setImageDrawable(midIconView
                .buildStateDrawable(midIconView.normalBitmap,
                        midIconView.pressedBitmap));
    }
}
