/*
 * Decodes barcodes with a ZBar ImageScanner, either from a raw grayscale frame passed to
 * onRequestRecognize or from an image file on disk. Both paths share the one scanner built in
 * setupScanner, which each constructor calls. A file decode is queued on the inherited mHandler
 * with a 500 ms delay. The queued task reads the path and callback fields when it runs, and posts
 * its outcome back to the UI thread through the hosting Activity. onDestroy cancels any queued
 * decode and turns off later requests.
 */
package com.bravinia.zbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bravinia.base.QRCodeView;

import java.io.File;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

public class ZBarView extends QRCodeView {

    static {
        // Runs once when the class is first loaded, so the native library is in place before any
        // ImageScanner is built.
        System.loadLibrary("iconv");
    }

    /**
     * Built in setupScanner and used by both onRequestRecognize and the file-decoding task.
     */
    ImageScanner mScanner;

    public ZBarView(Context context) {
        super(context);
        setupScanner();
    }

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScanner();
    }

    protected void setupScanner() {
        mScanner = new ImageScanner();
        // Symbol id 0 applies the setting to all symbologies; ZBar's density is the scan-line
        // stride, so every third column and row is scanned.
        mScanner.setConfig(0, Config.X_DENSITY, 3);
        mScanner.setConfig(0, Config.Y_DENSITY, 3);
        // Disables every symbology first, so only the formats enabled by id in the loop below get
        // decoded.
        mScanner.setConfig(0, Config.ENABLE, 0);

        for (BarcodeFormat format : BarcodeFormat.ALL_FORMATS) {
            mScanner.setConfig(format.getId(), Config.ENABLE, 1);
        }
    }

    @Override
    public String onRequestRecognize(final byte[] scanByteData, final int scanByteWidth, final int scanByteHeight) {
        // Y800 is ZBar's 8-bit grayscale format, so the array is read as width by height luminance
        // bytes.
        Image source = new Image(scanByteWidth, scanByteHeight, "Y800");
        source.setData(scanByteData);
        // scanImage returns the number of symbols found, so zero skips straight to null; otherwise
        // the text of the first symbol with non-empty data is returned.
        if (mScanner.scanImage(source) != 0) {
            String result;
            for (Symbol symbol : mScanner.getResults()) {
                result = symbol.getData();
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Reads path and callback when it runs, not when it is posted, so the values from the latest
     * decodeBitmapFromFile call are the ones used.
     */
    private Runnable decodeFileTask = new Runnable() {
        @Override
        public void run() {
            decodeBitmapFromFile(path);
        }

        // Needs the view's context to be an Activity, or the cast throws; callback is checked for
        // null on the UI thread at delivery time.
        protected void onFailed(final String result) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onBitmapDecodeFailed(result);
                    }
                }
            });
        }

        protected void onSuccessed(final String result) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onBitmapDecodeSuccess(result);
                    }
                }
            });
        }

        // Runs on mHandler's thread and ends in exactly one onSuccessed or onFailed call, for a
        // missing file, an undecodable bitmap, a scan with no text, or an exception.
        protected void decodeBitmapFromFile(String picturePath) {
            String returnData = null;
            if (picturePath != null && new File(picturePath).exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                if (bitmap == null) {
                    onFailed("Cannot decode bitmap.");
                    return;
                }
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                try {
                    // One packed ARGB int per pixel; a 1000 by 800 bitmap needs 800000 ints.
                    int[] pixels = new int[w * h];
                    bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                    Image barcode = new Image(w, h, "RGB4");
                    barcode.setData(pixels);

                    // The scanner reads grayscale, so the RGB4 image is converted to Y800 before
                    // scanning.
                    Image rgbBarcode = barcode.convert("Y800");
                    if (mScanner.scanImage(rgbBarcode) != 0) {
                        String result;
                        for (Symbol symbol : mScanner.getResults()) {
                            result = symbol.getData();
                            if (!TextUtils.isEmpty(result)) {
                                returnData = result;
                                break;
                            }
                        }
                    }
                    if (returnData != null) {
                        onSuccessed(returnData);
                    } else {
                        onFailed("No result for this file.");
                    }
                } catch (Exception e) {
                    // The message joins the exception message with every stack frame, one after
                    // another with no separator.
                    StringBuffer errMsg = new StringBuffer();
                    errMsg.append(e.getMessage());
                    StackTraceElement[] stackElements = e.getStackTrace();
                    for (StackTraceElement stackElement : stackElements) {
                        errMsg.append(stackElement.toString());
                    }
                    onFailed("Exception: " + errMsg);
                } finally {
                    // Frees the bitmap's pixel memory whether decoding succeeded, found nothing or
                    // threw.
                    bitmap.recycle();
                }
            } else {
                onFailed("File not exit.");
            }
        }
    };

    String path;
    BitmapDecodeCallback callback;

    /**
     * Does nothing when there is no handler or after onDestroy has cleared the task. A
     * still-pending earlier request is cancelled first, so calls within 500 ms of each other
     * decode only the last path.
     */
    public void decodeBitmapFromFile(final String picturePath, final BitmapDecodeCallback callback) {
        if (mHandler == null || decodeFileTask == null) {
            return;
        }
        mHandler.removeCallbacks(decodeFileTask);
        this.path = picturePath;
        this.callback = callback;
        mHandler.postDelayed(decodeFileTask, 500);
    }

    @Override
    public void onDestroy() {
        // Clearing the task also makes every later decodeBitmapFromFile call return early.
        if (mHandler != null && decodeFileTask != null) {
            mHandler.removeCallbacks(decodeFileTask);
            decodeFileTask = null;
        }
        super.onDestroy();
    }

    /**
     * Both methods run on the UI thread, with the decoded text or an error message.
     */
    public interface BitmapDecodeCallback {
        void onBitmapDecodeFailed(String result);

        void onBitmapDecodeSuccess(String result);
    }
}
