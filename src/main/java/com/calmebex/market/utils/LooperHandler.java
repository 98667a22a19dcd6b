/*
 * Handler on the LooperThread that, for each message, hands the ImageLoader's next task to its
 * thread pool.
 */
package com.calmebex.market.utils;

import android.os.Handler;
import android.os.Message;

class LooperHandler extends Handler {
    final LooperThread looperThread;

    LooperHandler(LooperThread looperThread) {
        super();
        this.looperThread = looperThread;
    }

    @Override
    public void handleMessage(Message msg) {
        looperThread.imageLoader.threadPool.execute(looperThread.imageLoader.getTask());
        try {
            // Blocks this looper until poolSemaphore yields a permit, pacing how fast tasks are
            // submitted.
            looperThread.imageLoader.poolSemaphore.acquire();
        } catch (InterruptedException e) {
        }
    }
}
