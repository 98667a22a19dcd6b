/*
 * Two flags, spotting and previewing, are set on the main thread and decide which camera calls
 * run. Only one decoding thread lives at a time, and frames that arrive while it runs are dropped.
 * Callers open the camera with startCamera, scan with startSpot, and end with stopCamera or
 * onDestroy, while the surface callbacks start or stop the preview as the SurfaceView appears and
 * goes away. Subclasses supply the decoder through onRequestRecognize.
 */
package com.bravinia.base;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * Camera preview that looks for a code: while spotting, each preview frame (one luminance plane
 * first) goes to onRequestRecognize off the main thread, and the first text found is handed to
 * the scan listener on the main thread, which then decides whether to spot again.
 */
public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    public interface OnScanListener {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    /**
     * A main-looper handler; results from the decoding thread are posted through it.
     */
    protected Handler mHandler;
    protected Camera mCamera;
    protected OnScanListener mListener;
    private final SurfaceView surfaceView;
    /**
     * True between startSpot and stopSpot. The posted result checks it again, so a scan stopped
     * mid-decode reports nothing.
     */
    private boolean spotting;
    private boolean previewing;
    /**
     * The last decode thread started; whether it is still alive decides if a new frame is taken.
     */
    private Thread decoding;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler(Looper.getMainLooper());
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnScanListener(OnScanListener listener) {
        mListener = listener;
    }

    /** The text of a code in the frame (width x height, luminance first), or null. */
    public abstract String onRequestRecognize(byte[] data, int width, int height);

    /** Opens the back camera; a camera that can't be opened is reported to the listener. */
    public void startCamera() {
        // If the camera is already open nothing happens, and the listener hears no error.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null on a device
            // without one. Both null and an exception end in the error callback.
            mCamera = Camera.open();
        } catch (Exception e) {
            mCamera = null;
        }
        if (mCamera == null) {
            if (mListener != null) {
                mListener.onScanQRCodeOpenCameraError();
            }
            return;
        }
        // The preview starts only if the surface can be attached; otherwise surfaceCreated tries
        // again later.
        startPreview();
    }

    public void stopCamera() {
        // Scanning stops first, so no callback stays registered on a camera that is about to be
        // released.
        stopSpot();
        if (mCamera != null) {
            try {
                // Errors from a camera already in a bad state are ignored so that release still
                // runs.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
            } catch (Exception ignored) {
            }
            mCamera.release();
            mCamera = null;
            previewing = false;
        }
    }

    private void startPreview() {
        // Guarded by previewing, so calls from startCamera, startSpot and surfaceCreated start the
        // preview only once.
        if (mCamera == null || previewing) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(surfaceView.getHolder());
            mCamera.startPreview();
            previewing = true;
        } catch (Exception e) {
            // A failure leaves previewing false and is not reported; the next startSpot or
            // surfaceCreated tries again.
            previewing = false;
        }
    }

    /** Starts looking at the frames. */
    public void startSpot() {
        // With no camera open only the flag is set and no callback is registered, so startSpot
        // must be called again after startCamera before frames arrive.
        spotting = true;
        if (mCamera != null) {
            startPreview();
            // The callback is one-shot, so every frame must be requested again; the result handler
            // does this after a failed decode.
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    public void stopSpot() {
        spotting = false;
        if (mCamera != null) {
            try {
                // Cancels any pending frame request. A decode already running still finishes, but
                // its result is dropped because spotting is now false.
                mCamera.setOneShotPreviewCallback(null);
            } catch (Exception ignored) {
            }
        }
    }

    public void openFlashlight() {
        setTorch(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setTorch(Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * Any failure to apply the flash mode is ignored.
     */
    private void setTorch(String mode) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
        } catch (Exception ignored) {
        }
    }

    public void onDestroy() {
        stopCamera();
        // The listener is cleared after stopCamera, so no result or error reaches it once the view
        // is destroyed.
        mListener = null;
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        // The frame is dropped when not scanning, when the frame or camera is missing, or while
        // the previous decode is still running.
        if (!spotting || data == null || camera == null || (decoding != null && decoding.isAlive())) {
            return;
        }
        Camera.Size size;
        try {
            // If the parameters cannot be read, the frame is skipped and no new frame is
            // requested, so scanning halts until startSpot is called again.
            size = camera.getParameters().getPreviewSize();
        } catch (Exception e) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        decoding = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs the subclass decoder on the background thread, using the camera's own byte
                // array.
                final String result = onRequestRecognize(data, width, height);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Scanning may have stopped during decoding; then the result is discarded
                        // and no frame is requested.
                        if (!spotting) {
                            return;
                        }
                        // After a success no new frame is requested, so the listener must call
                        // startSpot to scan again. A null or empty result asks for the next frame.
                        if (result != null && result.length() > 0) {
                            if (mListener != null) {
                                mListener.onScanQRCodeSuccess(result);
                            }
                        } else if (mCamera != null) {
                            mCamera.setOneShotPreviewCallback(QRCodeView.this);
                        }
                    }
                });
            }
        });
        decoding.start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Starts the preview once the surface exists, for a camera that was opened before it.
        if (mCamera != null && !previewing) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the preview but keeps the camera open when the surface goes away; surfaceCreated
        // restarts it.
        if (mCamera != null && previewing) {
            mCamera.stopPreview();
            previewing = false;
        }
    }
}
