/*
 * Handler that receives an ImageLoader.LoadResult and shows its bitmap in its ImageView, on the
 * looper of the thread that built the handler.
 */
package com.calmebex.market.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageHandler extends Handler {
    final ImageLoader imageLoader;

    ImageHandler(ImageLoader imageLoader) {
        super();
        this.imageLoader = imageLoader;
    }

    @Override
    public void handleMessage(Message msg) {
        ImageLoader.LoadResult data = (ImageLoader.LoadResult) msg.obj;
        ImageView imageView = data.imageView;
        Bitmap bitmap = data.bitmap;
        String url = data.path;
        String tag = imageView.getTag().toString();
        // If the view's tag has since changed to another path, the bitmap is dropped instead of
        // shown.
        if (tag.equals(url)) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
