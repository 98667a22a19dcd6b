/*
 * Clears only Fresco's memory caches and leaves the disk caches; release is the same call under
 * another name.
 */
package com.calmebex.market.utils;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Frees what an image-heavy screen held once it is gone: the decoded images kept in memory.
 */
public final class AppSessionHelper {

    private AppSessionHelper() {
    }

    public static void clearSession() {
        // getImagePipeline needs an initialized Fresco, so before init this does nothing.
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }

    public static void release() {
        clearSession();
    }
}
