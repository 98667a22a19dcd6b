/*
 * Abstract upload listener: initUpload reports the total size, onUploadProcess the bytes sent, and
 * a success or error call ends the upload.
 */
package com.torsano.lib.core.callback;

/**
 * Progress and outcome of a file upload, on the worker thread: size, bytes sent, then the HTTP
 * status with the answer body or the error text.
 */
public abstract class ExUploadFileCallback {

    public abstract void initUpload(long fileSize);

    public abstract void onUploadProcess(long uploadedSize);

    public abstract void onUploadSuccess(int code, String message);

    public abstract void onUploadError(int code, String message);
}
