/*
 * Background thread that prepares a Looper, creates the ImageLoader's pollHandler on it, then
 * loops.
 */
package com.calmebex.market.utils;

import android.os.Looper;

class LooperThread extends Thread {
    final ImageLoader imageLoader;

    LooperThread(ImageLoader imageLoader) {
        super();
        this.imageLoader = imageLoader;
    }

    @Override
    public void run() {
        Looper.prepare();
        imageLoader.pollHandler = new LooperHandler(this);
        // Released only after pollHandler is set, so a thread waiting on handlerReady finds it
        // non-null.
        imageLoader.handlerReady.release();
        Looper.loop();
    }
}
