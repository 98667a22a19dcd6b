/*
 * Bitmap fetch callback that puts a successfully loaded bitmap into the given image view. A failed
 * fetch leaves the image view exactly as it was.
 */
package com.calmebex.market.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.galnozo.util.BitmapFetcher;

class FootTagImageFetcher implements BitmapFetcher.IFetcher {
    final FootTagView footTagView;
    final ImageView imageView;

    FootTagImageFetcher(FootTagView footTagView, ImageView imageView) {
        this.footTagView = footTagView;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Bitmap bitmap, boolean bitmap1Over) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onFail(boolean b) {

    }
}
