/* Stand-in for the image manager library (com.image.ImageManager), which no registry serves: the
 * app only asks it to clear the image cache on exit, which is handed to the served Fresco image
 * pipeline that shows the app's pictures. */
package com.image;

import com.facebook.drawee.backends.pipeline.Fresco;

public class ImageManager {

    private static final ImageManager INSTANCE = new ImageManager();

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    /** Drops the cached pictures (memory and disk); nothing to do before the pipeline is set up. */
    public void clearCache() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearCaches();
        }
    }
}
