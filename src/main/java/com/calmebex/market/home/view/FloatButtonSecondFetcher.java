/*
 * Receives the float button's pressed-state bitmap from an asynchronous fetch, stores it on the
 * button and rebuilds the button's state drawable from the normal and pressed bitmaps.
 */
package com.calmebex.market.home.view;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.galnozo.util.BitmapFetcher;

class FloatButtonSecondFetcher implements BitmapFetcher.IFetcher {
    final FloatButton floatButton;

    FloatButtonSecondFetcher(FloatButton floatButton) {
        this.floatButton = floatButton;
    }

    @Override
    public void onSuccess(@Nullable Bitmap bitmap, boolean isAnim) {
        floatButton.pressedBitmap = bitmap;
        floatButton.setImageDrawable(floatButton.buildStateDrawable(floatButton.normalBitmap, floatButton.pressedBitmap));
    }

    @Override
    public void onFail(boolean clear) {
        // On failure the previous pressed bitmap is kept unless clear is set; the drawable is
        // rebuilt either way so it matches the current pair.
        if (clear) {
            floatButton.pressedBitmap = null;
        }
        floatButton.setImageDrawable(floatButton
                .buildStateDrawable(floatButton.normalBitmap,
                        floatButton.pressedBitmap));
    }
}
