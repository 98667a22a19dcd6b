/*
 * Receives the bitmap the image pipeline decoded and writes it into the activity's save folder as
 * name.jpg, then toasts success or failure. A null bitmap, any write exception and a pipeline
 * failure all end in the failure toast.
 */
package com.calmebex.moumou.main.chat.activity;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.calmebex.moumou.R;
import com.calmebex.moumou.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/** A downloaded picture is written as JPEG into the save folder under the given name. */
class ImageLoadListener extends BaseBitmapDataSubscriber {
    private final MMBigImageScanActivity activity;
    private final String url;
    private final String name;

    ImageLoadListener(MMBigImageScanActivity activity, String url, String name) {
        this.activity = activity;
        this.url = url;
        this.name = name;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        boolean saved = false;
        if (bitmap != null) {
            File dir = new File(activity.getSaveDir());
            // The result of mkdirs is not checked; if the folder cannot be made, opening the
            // stream throws and the save is reported as failed.
            dir.mkdirs();
            try {
                FileOutputStream out = new FileOutputStream(new File(dir, name + ".jpg"));
                try {
                    // JPEG quality is 90 of 100. compress returns false when it could not write,
                    // which also yields the failure toast. An existing file with the same name is
                    // overwritten.
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                saved = false;
            }
        }
        ToastUtils.show(saved ? R.string.mm_save_success : R.string.mm_save_failure);
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        ToastUtils.show(R.string.mm_save_failure);
    }
}
