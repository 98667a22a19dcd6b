/*
 * Receives the float button's normal-state bitmap from an asynchronous fetch, stores it on the
 * button and rebuilds the button's state drawable from the normal and pressed bitmaps.
 */
package com.calmebex.market.home.view;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.galnozo.util.BitmapFetcher;

class FloatButtonFirstFetcher implements BitmapFetcher.IFetcher {
    final FloatButton floatButton;

    FloatButtonFirstFetcher(FloatButton floatButton) {
        this.floatButton = floatButton;
    }

    @Override
    public void onSuccess(@Nullable Bitmap bitmap, boolean isAnim) {
        floatButton.normalBitmap = bitmap;
        floatButton.setImageDrawable(floatButton.buildStateDrawable(floatButton.normalBitmap, floatButton.pressedBitmap));
    }

    @Override
    public void onFail(boolean clear) {
        // On failure the previous normal bitmap is kept unless clear is set; the drawable is
        // rebuilt either way so it matches the current pair.
        if (clear) {
            floatButton.normalBitmap = null;
        }
        floatButton.setImageDrawable(floatButton
                .buildStateDrawable(floatButton.normalBitmap,
                        floatButton.pressedBitmap));
    }
}
