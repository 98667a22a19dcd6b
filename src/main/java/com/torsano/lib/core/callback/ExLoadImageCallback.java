/*
 * Abstract receiver that UrlImageLoader calls once per load, handing back the target view
 * alongside the result.
 */
package com.torsano.lib.core.callback;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Outcome of an image load: status 0 with the bitmap, or -1 with null.
 */
public abstract class ExLoadImageCallback {

    public abstract void onPostExecute(int statusCode, ImageView image, Bitmap loadedBitmap);
}
