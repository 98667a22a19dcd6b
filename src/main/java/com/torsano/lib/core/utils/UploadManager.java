/*
 * Shares one FileUploader subclass and adds uploadFile, which passes its five arguments unchanged,
 * in the same order, to the inherited upload.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.FileUploader;
import com.torsano.lib.core.callback.ExUploadFileCallback;
import java.util.Map;

/**
 * File uploads (see FileUploader) under this name.
 */
public class UploadManager extends FileUploader {
    private static final UploadManager INSTANCE = new UploadManager();

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void uploadFile(String fieldName, String filePath, String url, Map<String, String> params, ExUploadFileCallback callback) {
        upload(fieldName, filePath, url, params, callback);
    }
}
