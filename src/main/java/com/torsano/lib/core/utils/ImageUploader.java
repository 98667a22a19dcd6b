/*
 * Decodes an image file into a bitmap and re-encodes it, in the chosen format and quality, into a
 * temporary file beside the source. It then uploads that file through the inherited uploadNow, and
 * all of this runs inside one task given to TaskExecutor. Upload success and error are mapped onto
 * the narrower ExUploadImageCallback, and progress events are dropped. The temporary file is
 * deleted in finally once uploadNow returns or anything throws.
 */
package com.torsano.lib.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torsano.lib.core.cache.FileUploader;
import com.torsano.lib.core.cache.TaskExecutor;
import com.torsano.lib.core.callback.ExUploadFileCallback;
import com.torsano.lib.core.callback.ExUploadImageCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * Uploads an image: re-encoded in the given format and quality to a temporary file, then sent as
 * multipart/form-data (see FileUploader); the outcome goes to the callback on the worker thread.
 */
public class ImageUploader extends FileUploader {
    private static final ImageUploader INSTANCE = new ImageUploader();

    public static ImageUploader getInstance() {
        return INSTANCE;
    }

    public void uploadImage(final File image, final Bitmap.CompressFormat format, final String suffix, final int quality,
                            final String fieldName, final String url, final Map<String, String> params,
                            final ExUploadImageCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File temp = null;
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
                    // decodeFile gives null for a missing or undecodable file. The callback then
                    // gets -1, and no temporary file is made.
                    if (bitmap == null) {
                        callback.onUploadFailed(-1);
                        return;
                    }
                    // Placed in the image's own folder. The caller's suffix is the only part of
                    // the name the caller controls, so it should match the chosen format.
                    temp = File.createTempFile("upload", suffix, image.getParentFile());
                    FileOutputStream out = new FileOutputStream(temp);
                    // Quality runs from 0 to 100 and is ignored by lossless formats such as PNG.
                    // The stream is closed before the upload so that the file is complete on disk.
                    bitmap.compress(format, quality, out);
                    out.close();
                    uploadNow(fieldName, temp.getAbsolutePath(), url, params, new ExUploadFileCallback() {
                        @Override
                        public void initUpload(long fileSize) {
                        }

                        @Override
                        public void onUploadProcess(long uploadedSize) {
                        }

                        @Override
                        public void onUploadSuccess(int code, String message) {
                            // Only the server message is passed on; the success code is dropped.
                            callback.onUploadSuccess(message);
                        }

                        @Override
                        public void onUploadError(int code, String message) {
                            // Only the code is passed on; the error message is dropped.
                            callback.onUploadFailed(code);
                        }
                    });
                } catch (Exception e) {
                    callback.onUploadException(e);
                } finally {
                    if (temp != null) temp.delete();
                }
            }
        });
    }
}
