/*
 * A same-named subclass of the storage package's ImageCompressor, shared as one instance built
 * when the class loads.
 */
package com.torsano.lib.core.utils.image;

/**
 * Upload copies of images (see storage.ImageCompressor) under this package.
 */
public class ImageCompressor extends com.torsano.lib.core.storage.ImageCompressor {
    private static final ImageCompressor INSTANCE = new ImageCompressor();

    public static ImageCompressor getInstance() {
        return INSTANCE;
    }
}
