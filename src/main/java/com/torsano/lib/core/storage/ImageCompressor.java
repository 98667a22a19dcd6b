/*
 * Makes a smaller JPEG copy of an image file in two stages. It first decodes at a power-of-two
 * sample size tied to the screen size, then lowers the JPEG quality in steps of 10 until the bytes
 * fit the limit. All state sits in one shared instance: setPath must run before compress, and init
 * or setMaxSize change the limits for every caller. The file name comes from KeyEncoder applied to
 * the source path, so compressing the same path again overwrites the earlier copy.
 */
package com.torsano.lib.core.storage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.torsano.lib.core.cache.KeyEncoder;
import com.torsano.lib.core.cache.StorageHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes upload copies of images: scaled down to the screen size and JPEG-compressed until they fit
 * the size limit, written into the folder given by setPath.
 */
public class ImageCompressor {
    private static final ImageCompressor INSTANCE = new ImageCompressor();
    /**
     * Defaults until setMaxSize runs: 200 * 1024 bytes and a 720 by 1280 box.
     */
    private int maxBytes = 200 * 1024;
    private int maxWidth = 720;
    private int maxHeight = 1280;
    private String path;

    public static ImageCompressor getInstance() {
        return INSTANCE;
    }

    /** Size limit in bytes, and the screen size as the largest picture size. */
    public void init(Activity activity, int maxBytes) {
        setMaxSize(activity, maxBytes);
    }

    public void setMaxSize(Activity activity, int maxBytes) {
        // The byte limit is taken even when activity is null, and the size box then keeps its old
        // values.
        this.maxBytes = maxBytes;
        if (activity != null) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // A zero or negative reading keeps the previous width and height.
            if (dm.widthPixels > 0 && dm.heightPixels > 0) {
                maxWidth = dm.widthPixels;
                maxHeight = dm.heightPixels;
            }
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The compressed copy of the image at srcPath; null when it can't be read or written. */
    public File compress(String srcPath) {
        if (srcPath == null || path == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        // A size of zero or less means the bounds pass could not decode the file, so nothing is
        // written.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The loop doubles the sample while half the current size still reaches the box. Example:
        // 4000x3000 with a 720x1280 box goes 1 to 2 to 4, where 4000/8=500 and 3000/8=375 both
        // fit, so the decode comes out about 1000x750.
        while (opts.outWidth / (sample * 2) >= maxWidth || opts.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        // Fresh options, so the bounds-only flag from the first pass is no longer set.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Tries quality 90, 80, down to 10, nine tries at most; at quality 10 the loop stops even
        // if the bytes still exceed maxBytes.
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Recycled once the JPEG bytes are in memory, because only the buffer is used from here
        // on.
        bitmap.recycle();
        File dir = new File(path);
        // The return value is ignored; if the folder can't be made, opening the file below throws
        // and null is returned.
        dir.mkdirs();
        File file = new File(dir, KeyEncoder.getInstance().encode(srcPath) + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            out.writeTo(fos);
            fos.close();
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** Deletes the copies made so far. */
    public void clearCache() {
        // Does nothing until setPath has run.
        if (path != null) {
            StorageHelper.getInstance().clearDir(new File(path));
        }
    }
}
