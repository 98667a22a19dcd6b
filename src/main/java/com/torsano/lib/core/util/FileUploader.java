/*
 * Extends the cache-package class of the same name, hence the qualified superclass, and adds only
 * a shared instance.
 */
package com.torsano.lib.core.util;

/**
 * File uploads (see FileUploader) under this package.
 */
public class FileUploader extends com.torsano.lib.core.cache.FileUploader {
    private static final FileUploader INSTANCE = new FileUploader();

    public static FileUploader getInstance() {
        return INSTANCE;
    }
}
